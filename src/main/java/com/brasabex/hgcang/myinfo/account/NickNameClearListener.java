/*
 * Handler for the dialog's clear icon that empties the nickname field while the dialog stays open.
 */
package com.brasabex.hgcang.myinfo.account;

import android.view.View;

class NickNameClearListener implements View.OnClickListener {
    final NickNameDialog dialog;

    NickNameClearListener(NickNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.nickNameInput.setText("");
    }
}
