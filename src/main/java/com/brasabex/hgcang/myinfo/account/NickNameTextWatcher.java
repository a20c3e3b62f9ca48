package com.brasabex.hgcang.myinfo.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while the nickname field holds text and hides it when it is empty.
 */
class NickNameTextWatcher implements TextWatcher {
    final NickNameDialog dialog;

    NickNameTextWatcher(NickNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, including text set by code. Only the length matters, so
        // spaces alone still show the button.
        dialog.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
