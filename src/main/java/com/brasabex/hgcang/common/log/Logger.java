/*
 * Thin wrapper over Android Log that drops every message while ENABLED is false. The two-string
 * forms skip an empty or null tag or message; the varargs forms treat the first string as the tag
 * and join the rest without separators.
 */
package com.brasabex.hgcang.common.log;

import android.text.TextUtils;
import android.util.Log;

public final class Logger {

    /**
     * 日志开关
     */
    public static boolean ENABLED = true;

    /**
     * 设置开启log
     */
    public static void setEnabled(boolean enabled) {
        ENABLED = enabled;
    }


    // i类型日志相关函数
    public static void info(String... messages) {
        // Needs at least three strings: info("T", "a", "b") logs "ab" under tag T. A call with two
        // strings goes to the two-argument overload instead.
        if (ENABLED && messages.length > 2) {
            Log.i(messages[0], joinMessages(messages));
        }
    }

    public static void info(String tag, String msg) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg) && ENABLED) {
            Log.i(tag, msg);
        }
    }


    //v类型日志相关函数
    public static void verbose(String tag, String msg) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg) && ENABLED) {
            Log.v(tag, msg);
        }
    }

    //d类型日志相关函数
    public static void debug(String... messages) {
        if (ENABLED && messages.length > 2) {
            Log.d(messages[0], joinMessages(messages));
        }
    }

    private static String joinMessages(String[] messages) {
        StringBuilder builder = new StringBuilder();
        // Starts at 1 so the tag is not repeated in the text.
        for (int i = 1; i < messages.length; i++) {
            builder.append(messages[i]);
        }
        return builder.toString();
    }

    public static void debug(String tag, String msg) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg) && ENABLED) {
            Log.d(tag, msg);
        }
    }

    /**
     * Same checks as debug(tag, msg).
     */
    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    //e类型日志相关函数
    public static void error(String... messages) {
        if (ENABLED && messages.length > 2) {
            Log.e(messages[0], joinMessages(messages));
        }
    }

    public static void error(String tag, String msg) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg) && ENABLED) {
            Log.e(tag, msg);
        }
    }

    /**
     * The throwable is logged only when tag and message are both non-empty.
     */
    public static void error(String tag, String msg, Throwable t) {
        if (!TextUtils.isEmpty(tag)
                && !TextUtils.isEmpty(msg) && ENABLED) {
            Log.e(tag, msg, t);
        }
    }

    //w类型日志相关函数
    public static void warn(String... messages) {
        if (ENABLED && messages.length > 2) {
            Log.w(messages[0], joinMessages(messages));
        }
    }

    public static void warn(String tag, String msg) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg) && ENABLED) {
            Log.w(tag, msg);
        }
    }

}
