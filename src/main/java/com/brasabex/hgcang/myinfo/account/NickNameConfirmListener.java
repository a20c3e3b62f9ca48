/*
 * Handles the dialog's done button. It rejects an empty nickname with a toast, and otherwise hands
 * the text to MyAccountActivity and hides the dialog.
 */
package com.brasabex.hgcang.myinfo.account;

import android.text.TextUtils;
import android.view.View;

import com.brasabex.hgcang.util.ToastUtil;

class NickNameConfirmListener implements View.OnClickListener {
    final NickNameDialog dialog;

    NickNameConfirmListener(NickNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the empty string is rejected; a nickname made of spaces passes this check.
        if (TextUtils.isEmpty(dialog.nickNameInput.getText().toString())) {
            ToastUtil.showMessage("昵称不能为空");
        } else {
            if (dialog.activity instanceof MyAccountActivity) {
                ((MyAccountActivity) dialog.activity).updateNickName(dialog.nickNameInput.getText().toString());
            }
            dialog.hide();
        }
    }
}
