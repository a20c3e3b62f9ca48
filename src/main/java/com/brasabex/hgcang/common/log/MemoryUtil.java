/*
 * Reads the system's available memory in bytes through ActivityManager; any failure is logged with
 * its exception and 0 is returned.
 */
package com.brasabex.hgcang.common.log;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.brasabex.hgcang.activity.HaiApplication;

public class MemoryUtil {
    /**
     * 获取系统现在可用的内存
     */
    public static long getAvailableMemory() {
        try {
            ActivityManager am = (ActivityManager) HaiApplication.sApplication.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            return mi.availMem;
        } catch (Exception e) {
            Log.e(MemoryUtil.class.getName(), "获取系统可用内存失败",e);
        }
        return 0l;
    }
}
