/*
 * Forwards every click on the view it is attached to into ChangePwdActivity.submit, whichever view
 * was clicked.
 */
package com.brasabex.hgcang.loginregister;

import android.view.View;

class ChangePwdClickListener implements View.OnClickListener {
    final ChangePwdActivity activity;

    ChangePwdClickListener(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
