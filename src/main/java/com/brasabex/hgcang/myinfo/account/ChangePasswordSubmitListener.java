/*
 * Checks the three password fields in order and, once all pass, submits the change request for the
 * current user.
 */
package com.brasabex.hgcang.myinfo.account;

import android.text.TextUtils;
import android.view.View;

import com.brasabex.hgcang.loginregister.data.UserDO;
import com.brasabex.hgcang.util.ToastUtil;
import com.brasabex.hgcang.util.UserManager;
import com.brasabex.hgcang.util.ValidationUtil;

class ChangePasswordSubmitListener implements View.OnClickListener {
    final ChangePasswordDialog dialog;

    ChangePasswordSubmitListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
       String oldPassword = dialog.oldPasswordInput.getText().toString();
       String newPassword = dialog.newPasswordInput.getText().toString();
       String newPasswordRepeat =dialog.repeatPasswordInput.getText().toString();

       // Checks stop at the first failure with one toast: old password present and passing
       // ValidationUtil.isUsername, then the new one likewise and different from the old, then the
       // repeat present and equal to the new. E.g. old abc123 and new abc123 stop at the
       // difference check even when both pass the format test.
       if (TextUtils.isEmpty(oldPassword)) {
           ToastUtil.showMessage("请输入旧密码");
           return;
       } else if (!ValidationUtil.isUsername(oldPassword)) {
           ToastUtil.showMessage("旧密码格式错误");
           return;
       }

       if (TextUtils.isEmpty(newPassword)) {
           ToastUtil.showMessage("请输入新密码");
           return;
       } else if (!ValidationUtil.isUsername(newPassword)) {
           ToastUtil.showMessage("新密码格式错误");
           return;
       } else if (newPassword.equals(oldPassword)) {
           ToastUtil.showMessage("请输入与旧密码不同的新密码");
           return;
       }

       if (TextUtils.isEmpty(newPasswordRepeat)) {
           ToastUtil.showMessage("请再次输入新密码");
           return;
       } else if (!newPassword.equals(newPasswordRepeat)) {
           ToastUtil.showMessage("重复输入的新密码不一致");
           return;
       }

        // Assumes a logged-in user; a null getUser would throw here before any request is sent.
        UserDO userDO = UserManager.getInstance().getUser();
        dialog.requestChangePassword(userDO.getUser_id(), oldPassword, newPassword, userDO.getToken(), new ChangePasswordCallback(this));
    }



}
