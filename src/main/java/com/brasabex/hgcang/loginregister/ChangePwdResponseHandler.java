/*
 * Network callback for the password-change request. It hides the activity's loading dialog on both
 * outcomes. After a success it also shows a toast and schedules a PanelCloseRunnable.
 */
package com.brasabex.hgcang.loginregister;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.util.ToastUtil;

/**
 * On success the panel closes after 2 seconds; on failure only the code
 * RegisterActivity.CODE_SMSCODE_OVERDUE shows the expired-code message.
 */
class ChangePwdResponseHandler extends EmptyCallback {
    final ChangePwdActivity activity;

    ChangePwdResponseHandler(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@Nullable ApiResponse response) {
        activity.hideLoadingDialog();
        ToastUtil.showResource(R.string.change_password_change_success_msg);
        // new Handler() binds to the calling thread's Looper, so this callback must arrive on a
        // thread that has one; the delayed close then runs on that same thread.
        new Handler().postDelayed(new PanelCloseRunnable(this), 2000L);
    }

    @Override
    public void onFailure(int code, String errorMsg) {
        if (code == RegisterActivity.CODE_SMSCODE_OVERDUE) {
            ToastUtil.showResource(R.string.register_verification_code_overdue_msg);
        }
        activity.hideLoadingDialog();
    }
}
