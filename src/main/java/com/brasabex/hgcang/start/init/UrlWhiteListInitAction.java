/*
 * Startup action registered as URL_WHITE_LIST. Its constructor opens a private SharedPreferences
 * file, while execute does no work and returns false.
 */
package com.brasabex.hgcang.start.init;

import android.content.Context;
import android.content.SharedPreferences;

import com.brasabex.hgcang.activity.HaiApplication;

public class UrlWhiteListInitAction implements InitAction {

    public static final String FILE_NAME = "url_white_list.txt";

    private static final String PREFS_NAME = "url_white_list";
    private static final String KEY_LAST_TIMESTAMP = "last_timestamp";
    private static final String KEY_LAST_ID = "last_id";
    /**
     * 24 × 3600 × 1000 = 86,400,000, which fits in int before widening to long.
     */
    private static final long ONE_DAY_MILLIS = 24 * 3600 * 1000;

    private static final String CODE = "424";

    SharedPreferences prefs;

    public UrlWhiteListInitAction() {
        // Runs when InitActionForm initializes, so sApplication must be non-null by then.
        prefs = HaiApplication.sApplication.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public boolean execute() {
        return false;
    }
}
