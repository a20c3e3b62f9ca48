/*
 * Single shared instance handing out the current wall-clock time in milliseconds.
 */
package com.brasabex.hgcang.common.log;

public class TimeManager {

    private static final TimeManager INSTANCE = new TimeManager();

    public static TimeManager getInstance() {
        return INSTANCE;
    }

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
