/*
 * Click handler for the sex dialog's title-bar left button; it hides the AccountSexDialog without
 * reporting a selection.
 */
package com.brasabex.hgcang.myinfo.account;

import android.view.View;

class AccountSexBackListener implements View.OnClickListener {
    AccountSexBackListener(AccountSexDialog sexDialog) {
        this.dialog = sexDialog;
    }

    final AccountSexDialog dialog;
    @Override
    public void onClick(View v) {
        dialog.hide();
    }
}
