/*
 * Deferred task that shows the soft keyboard on ForgotPwdActivity's phoneInput, reading the field
 * from the activity when it runs.
 */
package com.brasabex.hgcang.loginregister;

import com.brasabex.hgcang.util.KeyboardUtil;

class ForgotPwdShowKeyboardRunnable implements Runnable{
    final ForgotPwdActivity activity;

    ForgotPwdShowKeyboardRunnable(ForgotPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtil.showKeyboard(activity.phoneInput);
    }
}
