/*
 * Stand-in for com.umeng.update.UmengUpdateAgent, Umeng's discontinued self-update SDK, which no
 * registry serves. It is a plain stand-in that does nothing: no update check, no download.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void update(Context context) {
    }
}
