/*
 * Placeholder action that does no work and returns false.
 */
package com.brasabex.hgcang.start.init;

public class SkipInitAction implements InitAction {

    @Override
    public boolean execute() {
        return false;
    }
}
