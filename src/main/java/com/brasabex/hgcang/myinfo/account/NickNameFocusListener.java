/*
 * When the nickname field gains focus, asks the dialog's window to keep the soft keyboard shown;
 * losing focus changes nothing.
 */
package com.brasabex.hgcang.myinfo.account;

import android.view.View;
import android.view.WindowManager;

class NickNameFocusListener implements View.OnFocusChangeListener {
    final NickNameDialog dialog;

    NickNameFocusListener(NickNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
