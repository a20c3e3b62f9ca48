/*
 * Handles the track response for OrderTrackActivity. Every outcome hides the loading dialog, and
 * only a success with a non-null result updates the screen.
 */
package com.brasabex.hgcang.myinfo.order;

import android.support.annotation.Nullable;

import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.contract.ResponseCallback;
import com.brasabex.hgcang.myinfo.data.OrderTrackDO;
import com.brasabex.hgcang.util.ToastUtil;

class OrderTrackNetCallback implements ResponseCallback {
    final OrderTrackActivity activity;

    OrderTrackNetCallback(OrderTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@Nullable ApiResponse response) {
        activity.hideLoadingDialog();
        if (response != null && response.result != null) {
            // The result is cast to OrderTrackDO, stored on the activity, and then rendered by
            // showTrack.
            OrderTrackDO order = (OrderTrackDO) response.result;
            activity.orderTrack = order;
            activity.showTrack(order);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Errors show no message; only the empty and timeout cases show a toast.
        activity.hideLoadingDialog();
    }

    @Override
    public void onEmpty() {
        activity.hideLoadingDialog();
        ToastUtil.showMessage("");
    }

    @Override
    public void onTimeout() {
        activity.hideLoadingDialog();
        ToastUtil.showMessage("网络请求超时");
    }
}
