/*
 * Reports the result of an add-to-cart request to the user, using the activity that showed a
 * loading dialog before the call. Each of the four callbacks first hides that dialog. A success
 * with a response shows the success toast. A null response, a network error and a server error
 * show the failure toast, and onFailure shows nothing.
 */
package com.brasabex.hgcang.gooddetail.fragment;

import android.support.annotation.Nullable;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.util.ToastUtil;

/**
 * Handles the add-to-cart request; every path hides the loading dialog that the activity showed
 * before the call.
 */
public class AddToCartCallback extends EmptyCallback {
    /**
     * Activity whose loading dialog is dismissed. It is fixed for the life of the callback.
     */
    final TitleBaseActivity activity;

    public AddToCartCallback(TitleBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@Nullable ApiResponse response) {
        activity.hideLoadingDialog();

        // A success callback can arrive with no response, and that case is reported to the user as
        // a failure.
        if (response == null) {
            ToastUtil.showResource(R.string.good_detail_add_to_shopping_car_fail_toast_msg);
        } else {
            ToastUtil.showResource(R.string.good_detail_add_to_shopping_car_success_toast_msg);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        // Only the dialog is hidden here; the code and msg are not used and no toast appears.
        activity.hideLoadingDialog();
    }

    @Override
    public void onNetworkError() {
        activity.hideLoadingDialog();
        ToastUtil.showResource(R.string.good_detail_add_to_shopping_car_fail_toast_msg);
    }

    @Override
    public void onServerError() {
        activity.hideLoadingDialog();
        ToastUtil.showResource(R.string.good_detail_add_to_shopping_car_fail_toast_msg);

    }
}
