/*
 * Title-bar back handler for NickNameDialog that hides it without touching accountInfo or sending
 * a request.
 */
package com.brasabex.hgcang.myinfo.account;

import android.view.View;

class NickNameCancelListener implements View.OnClickListener {
    final NickNameDialog dialog;

    NickNameCancelListener(NickNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
    }
}
