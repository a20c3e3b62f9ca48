/*
 * Reports whether the package in WECHAT_PACKAGE is installed, treating a failed package lookup as
 * not installed.
 */
package com.brasabex.hgcang.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 微信工具
 */
public class WeChatUtil {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * 是否安装了微信
     */
    public static boolean isWeChatInstalled(Context context) {
        try {
            // Only whether the lookup succeeds matters; the returned package info is not used.
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
