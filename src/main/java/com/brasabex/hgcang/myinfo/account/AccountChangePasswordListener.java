/*
 * Click handler that shows the change-password dialog held by the AccountSafetyDialog it was built
 * with, each time the row is clicked.
 */
package com.brasabex.hgcang.myinfo.account;

import android.view.View;

class AccountChangePasswordListener implements View.OnClickListener {
    AccountChangePasswordListener(AccountSafetyDialog safetyDialog) {
        this.dialog = safetyDialog;
    }

    final AccountSafetyDialog dialog;
    @Override
    public void onClick(View v) {
        dialog.changePasswordDialog.show();
    }
}
