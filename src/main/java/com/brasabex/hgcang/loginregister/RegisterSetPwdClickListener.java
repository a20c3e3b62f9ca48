/*
 * Forwards every click on the confirm button to RegisterSetPwdActivity.submitNewPassword, which
 * does all the validation and the request.
 */
package com.brasabex.hgcang.loginregister;

import android.view.View;

class RegisterSetPwdClickListener implements View.OnClickListener {
    final RegisterSetPwdActivity activity;

    RegisterSetPwdClickListener(RegisterSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitNewPassword();
    }
}
