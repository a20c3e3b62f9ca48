/*
 * Receives the outcome of the edit-address request that NewOrEditShippingAddressActivity submits.
 * Every outcome hides the loading dialog. On success, the item the activity already updated goes
 * back through returnResult, whatever the response holds. Timeout and failure toast a message,
 * while an error only hides the dialog and leaves the form open.
 */
package com.brasabex.hgcang.myinfo.shippingaddress;

import android.support.annotation.Nullable;

import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.myinfo.shippingaddress.data.ShippingAddressItem;
import com.brasabex.hgcang.util.ToastUtil;

class EditAddressCallback extends EmptyCallback {
    final NewOrEditShippingAddressActivity activity;
    final ShippingAddressItem item;

    EditAddressCallback(NewOrEditShippingAddressActivity activity, ShippingAddressItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onSuccess(@Nullable ApiResponse response) {
        super.onSuccess(response);
        activity.hideLoadingDialog();
        // The response body is not read here; the item passed in at construction already has the
        // form's values and its existing address id.
        activity.returnResult(item);
    }

    @Override
    public void onTimeout() {
        super.onTimeout();
        activity.hideLoadingDialog();

        ToastUtil.showMessage("请求超时");
    }

    @Override
    public void onFailure() {
        super.onFailure();
        activity.hideLoadingDialog();

        ToastUtil.showMessage("请求失败");
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        activity.hideLoadingDialog();
    }
}
