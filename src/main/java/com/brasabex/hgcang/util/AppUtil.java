/*
 * Reads the app's own version name from the package manager, and returns "0" when the package
 * lookup fails.
 */
package com.brasabex.hgcang.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtil {

    /**
     * 应用的版本名, 如"1.0.0"; 取不到时为"0"
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
