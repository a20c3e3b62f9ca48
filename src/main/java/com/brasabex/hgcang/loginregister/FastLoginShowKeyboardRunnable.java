/*
 * Deferred task that shows the soft keyboard on FastLoginActivity's phoneInput, reading the field
 * from the activity when it runs.
 */
package com.brasabex.hgcang.loginregister;

import com.brasabex.hgcang.util.KeyboardUtil;

class FastLoginShowKeyboardRunnable implements Runnable{
    final FastLoginActivity activity;

    FastLoginShowKeyboardRunnable(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtil.showKeyboard(activity.phoneInput);
    }
}
