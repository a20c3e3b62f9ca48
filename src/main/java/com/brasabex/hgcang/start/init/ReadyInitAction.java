/*
 * Placeholder action that does no work and returns true.
 */
package com.brasabex.hgcang.start.init;

public class ReadyInitAction implements InitAction {

    @Override
    public boolean execute() {
        return true;
    }
}
