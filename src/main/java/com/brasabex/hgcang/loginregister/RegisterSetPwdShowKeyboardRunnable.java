/*
 * Deferred task, posted 500 ms after RegisterSetPwdActivity is created, that shows the soft
 * keyboard on its pwdInput field.
 */
package com.brasabex.hgcang.loginregister;

import com.brasabex.hgcang.util.KeyboardUtil;

class RegisterSetPwdShowKeyboardRunnable implements Runnable{
    final RegisterSetPwdActivity activity;

    RegisterSetPwdShowKeyboardRunnable(RegisterSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtil.showKeyboard(activity.pwdInput);
    }
}
