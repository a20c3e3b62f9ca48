/*
 * Callback for the SMS-code request that handles only failures: it makes RegisterActivity's
 * errorMessageView visible and shows the server's message, without examining the code value.
 */
package com.brasabex.hgcang.loginregister;

import android.view.View;

import com.brasabex.hgcang.common.network.EmptyCallback;

class RegisterErrorHandler extends EmptyCallback{
    final RegisterActivity activity;

    RegisterErrorHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String errorMsg) {
        activity.errorMessageView.setVisibility(View.VISIBLE);
        activity.errorMessageView.setText(errorMsg);
    }
}
