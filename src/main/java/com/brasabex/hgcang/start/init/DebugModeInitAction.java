/*
 * Calls DebugFlag.checkDebuggable at startup and always returns true.
 */
package com.brasabex.hgcang.start.init;

import com.brasabex.hgcang.debug.DebugFlag;

public class DebugModeInitAction implements InitAction {

    @Override
    public boolean execute() {
        DebugFlag.checkDebuggable();
        return true;
    }
}
