/*
 * Reports which API environment the app is set to by comparing HaiApplication.apiEnv with three
 * fixed names. Calling equals on the constants means a null apiEnv does not throw and makes every
 * check false.
 */
package com.brasabex.hgcang.util;

import com.brasabex.hgcang.activity.HaiApplication;

/**
 * 判断当前开发环境 方便获取某些环境变量
 *
 */
public class EnvUtils {

    private static final String ENV_ONLINE = "online";

    private static final String ENV_DAILY = "daily";

    private static final String ENV_PRE = "pre";

    /**
     * 是否是线上
     *
     * @return
     */
    public static boolean isOnline() {
        return ENV_ONLINE.equals(HaiApplication.apiEnv);
    }

    /**
     * 是否是日常环境
     *
     * @return
     */
    public static boolean isDaily() {
        return ENV_DAILY.equals(HaiApplication.apiEnv);
    }

    /**
     * 是否是预发布环境
     *
     * @return
     */
    public static boolean isPre() {
        return ENV_PRE.equals(HaiApplication.apiEnv);
    }

    public static String getEnvName() {
        // String concatenation gives the text "null" for a null apiEnv rather than returning null.
        return "" + HaiApplication.apiEnv;
    }

}
