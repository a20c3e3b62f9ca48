/*
 * Deferred task, posted 500 ms after RegisterActivity is created, that shows the soft keyboard on
 * its phoneInput field.
 */
package com.brasabex.hgcang.loginregister;

import com.brasabex.hgcang.util.KeyboardUtil;

class RegisterShowKeyboardRunnable implements Runnable{
    final RegisterActivity activity;

    RegisterShowKeyboardRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtil.showKeyboard(activity.phoneInput);
    }
}
