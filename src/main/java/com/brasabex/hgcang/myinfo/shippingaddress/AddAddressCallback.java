/*
 * Receives the outcome of the add-address request that NewOrEditShippingAddressActivity submits.
 * Every outcome hides the loading dialog the activity showed before submitting. A success carrying
 * a ShippingAddressItem copies the server-assigned address id into the locally built item and
 * passes that item to returnResult, which sets the result and closes the panel. Timeout and
 * failure also toast a message, while an error only hides the dialog and leaves the form open.
 */
package com.brasabex.hgcang.myinfo.shippingaddress;

import android.support.annotation.Nullable;

import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.myinfo.shippingaddress.data.ShippingAddressItem;
import com.brasabex.hgcang.util.ToastUtil;

class AddAddressCallback extends EmptyCallback {
    final NewOrEditShippingAddressActivity activity;
    final ShippingAddressItem item;
    AddAddressCallback(NewOrEditShippingAddressActivity activity, ShippingAddressItem item){
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onSuccess(@Nullable ApiResponse response) {
        super.onSuccess(response);

        activity.hideLoadingDialog();
        // A success without a ShippingAddressItem result only hides the dialog; the screen stays
        // open with no result set.
        if (response != null && response.result instanceof ShippingAddressItem) {
            ShippingAddressItem resultItem =
                    (ShippingAddressItem) response.result;
            // Only the id is taken from the server's copy; every other field keeps the values
            // typed into the form.
            item.setAddress_id(resultItem.getAddress_id());
            activity.returnResult(item);
        }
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
