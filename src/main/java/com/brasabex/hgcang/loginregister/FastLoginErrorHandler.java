/*
 * Failure callback for fast-login requests: it makes FastLoginActivity's errorMessage view visible
 * and shows the server's message, ignoring the code; success keeps EmptyCallback's behavior.
 */
package com.brasabex.hgcang.loginregister;

import android.view.View;

import com.brasabex.hgcang.common.network.EmptyCallback;

class FastLoginErrorHandler extends EmptyCallback{
    final FastLoginActivity activity;

    FastLoginErrorHandler(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String errorMsg) {
        activity.errorMessage.setVisibility(View.VISIBLE);
        activity.errorMessage.setText(errorMsg);
    }
}
