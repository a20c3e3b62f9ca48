/*
 * Holds a process-wide debug switch that stays false until checkDebuggable copies the
 * FLAG_DEBUGGABLE bit from the running application's info; if that lookup throws, the flag keeps
 * its previous value.
 */
package com.brasabex.hgcang.debug;

import android.content.pm.ApplicationInfo;

import com.brasabex.hgcang.activity.HaiApplication;

/**
 * Debug模式标识
 */

public class DebugFlag {

    public static boolean isDebuggable = false;

    /**
     * 根据应用的debuggable标志设置调试模式标识
     */
    public static void checkDebuggable() {
        try {
            ApplicationInfo info = HaiApplication.sApplication.getApplicationInfo();
            isDebuggable = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
