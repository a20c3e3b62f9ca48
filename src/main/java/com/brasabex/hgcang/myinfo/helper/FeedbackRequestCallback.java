/*
 * Handles the reply to the request started by FeedbackActivity.submit, and in each of the four
 * outcomes hides the loading dialog that submit showed.
 */
package com.brasabex.hgcang.myinfo.helper;

import android.support.annotation.Nullable;

import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.contract.ResponseCallback;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.util.ToastUtil;

class FeedbackRequestCallback implements ResponseCallback {

    final FeedbackActivity activity;

    FeedbackRequestCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@Nullable ApiResponse response) {
        activity.hideLoadingDialog();
        ToastUtil.showMessage("");
        // Closes the current panel once the feedback is sent, leaving the form.
        PanelManager.getInstance().closePanel();
    }

    @Override
    public void onFailure(int code, String msg) {
        // Only hides the loading dialog; no toast is shown for a server failure code.
        activity.hideLoadingDialog();
    }

    @Override
    public void onError() {
        activity.hideLoadingDialog();
        ToastUtil.showMessage("");
    }

    @Override
    public void onTimeout() {
        activity.hideLoadingDialog();
        ToastUtil.showMessage("");
    }
}
