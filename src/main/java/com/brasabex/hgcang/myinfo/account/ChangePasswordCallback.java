/*
 * Reports the outcome of the change-password request with toasts and, on success, resets and hides
 * the dialog.
 */
package com.brasabex.hgcang.myinfo.account;

import android.support.annotation.Nullable;

import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.util.ToastUtil;

class ChangePasswordCallback extends EmptyCallback {
    final ChangePasswordSubmitListener submitHandler;

    ChangePasswordCallback(ChangePasswordSubmitListener submitHandler) {
        this.submitHandler = submitHandler;
    }

    @Override
    public void onSuccess(@Nullable ApiResponse response) {
        super.onSuccess(response);
        ToastUtil.showMessage("修改密码成功");
        // Reaches the dialog through the submit listener that created this callback; fields are
        // cleared before hiding, so they are empty if the dialog is shown again.
        this.submitHandler.dialog.clearInputs();
        this.submitHandler.dialog.hide();
    }

    @Override
    public void onTimeout() {
        super.onTimeout();
        ToastUtil.showMessage("网络请求超时");
    }

    @Override
    public void onFailure() {
        super.onFailure();
        ToastUtil.showMessage("网络请求失败");
    }

    /**
     * Overridden without calling super, so a server error shows no toast and leaves the dialog
     * open.
     */
    @Override
    public void onError(int errCode, String errMsg) {
    }
}
