/*
 * Deferred task that puts the soft keyboard on LoginActivity's first empty input: the phone field
 * if it is blank, otherwise the password field if that is blank, otherwise neither.
 */
package com.brasabex.hgcang.loginregister;

import com.brasabex.hgcang.util.KeyboardUtil;

class LoginShowKeyboardRunnable implements Runnable{
    final LoginActivity activity;

    LoginShowKeyboardRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.phoneInput.getText().length() == 0){
            KeyboardUtil.showKeyboard(activity.phoneInput);
        } else if (activity.passwordInput.getText().length() == 0){
            KeyboardUtil.showKeyboard(activity.passwordInput);
        }
    }
}
