/*
 * Registered as SERVER_TIME; execute does no work and returns true.
 */
package com.brasabex.hgcang.start.init;

public class ServerTimeInitAction implements InitAction {

    @Override
    public boolean execute() {
        return true;
    }
}
