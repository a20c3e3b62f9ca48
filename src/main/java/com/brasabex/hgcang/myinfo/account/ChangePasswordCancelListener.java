/*
 * Title-bar back handler for ChangePasswordDialog; it hides the dialog without clearing the three
 * fields.
 */
package com.brasabex.hgcang.myinfo.account;

import android.view.View;

class ChangePasswordCancelListener implements View.OnClickListener {
    final ChangePasswordDialog dialog;

    ChangePasswordCancelListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
    }
}
