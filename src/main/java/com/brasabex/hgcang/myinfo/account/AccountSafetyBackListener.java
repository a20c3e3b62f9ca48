/*
 * Click handler for the account safety dialog's title-bar left button; it hides that dialog rather
 * than dismissing it.
 */
package com.brasabex.hgcang.myinfo.account;

import android.view.View;

class AccountSafetyBackListener implements View.OnClickListener {
    AccountSafetyBackListener(AccountSafetyDialog dialog) {
        this.dialog = dialog;
    }

    final AccountSafetyDialog dialog;
    @Override
    public void onClick(View v) {
        dialog.hide();
    }
}
