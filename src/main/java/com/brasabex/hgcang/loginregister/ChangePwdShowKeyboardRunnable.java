/*
 * Deferred task that shows the soft keyboard on ChangePwdActivity's newPwdInput, reading the field
 * from the activity when it runs.
 */
package com.brasabex.hgcang.loginregister;

import com.brasabex.hgcang.util.KeyboardUtil;

class ChangePwdShowKeyboardRunnable implements Runnable{
    final ChangePwdActivity activity;

    ChangePwdShowKeyboardRunnable(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtil.showKeyboard(activity.newPwdInput);
    }
}
