package com.thirdparty.sdk;

import android.app.Application;

/**
 * Stand-in for an outside SDK that no registry serves: the app only calls init at start-up.
 * It does nothing.
 */
public class ThirdPartySdk {

    public static void init(Application application) {
    }
}
