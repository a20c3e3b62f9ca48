/*
 * Handles the reply to a set-default request for one address. On success it hides the activity's
 * loading state, records the new selected item, rewrites every item's is_default flag, unchecks
 * the previous default button and checks the tapped one. On error, failure or timeout it only
 * hides loading, with a toast for the last two. It keeps the tapped view and the position captured
 * when the row was bound.
 */
package com.brasabex.hgcang.myinfo.shippingaddress.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.myinfo.shippingaddress.ShippingAddressManagementActivity;
import com.brasabex.hgcang.myinfo.shippingaddress.data.ShippingAddressItem;
import com.brasabex.hgcang.util.ToastUtil;

class SetDefaultCallback extends EmptyCallback {
    final ShippingAddressAdapter adapter;
    final int position;
    final View view;
    final ShippingAddressItem address;

    SetDefaultCallback(ShippingAddressAdapter adapter, int position, View view, ShippingAddressItem address) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
        this.address = address;
    }

    @Override
    public void onSuccess(@Nullable ApiResponse response) {
        super.onSuccess(response);
        // selectedItem is read at the stored position, which is the bind-time index held by the
        // row's listener.
        if (adapter.activity instanceof ShippingAddressManagementActivity) {
            ((ShippingAddressManagementActivity) adapter.activity).hideLoading();
            ((ShippingAddressManagementActivity) adapter.activity).selectedItem = adapter.getItem(position);
        }
        // The items say which one is default, so a row restyled on its next bind shows it too.
        for (ShippingAddressItem item : adapter.items) {
            item.setIs_default(item == address ? "1" : "0");
        }
        // The old default button is found by its stored index; null means that row is off screen.
        TextView previousDefaultBtn = adapter.textViewProvider.findTextView(adapter.selectedPosition);
        if (previousDefaultBtn != null) {
            adapter.hideDefaultMark(previousDefaultBtn);
        }
        // view is the tapped set-default button, the same TextView the adapter styles on bind, so
        // the cast holds.
        adapter.showDefaultMark((TextView) view, address, position);
        ToastUtil.showMessage("成功修改默认地址");
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        if (adapter.activity instanceof ShippingAddressManagementActivity) {
            ((ShippingAddressManagementActivity) adapter.activity).hideLoading();
        }
    }

    @Override
    public void onFailure() {
        super.onFailure();
        if (adapter.activity instanceof ShippingAddressManagementActivity) {
            ((ShippingAddressManagementActivity) adapter.activity).hideLoading();
        }
        ToastUtil.showMessage("请求失败");
    }

    @Override
    public void onTimeout() {
        super.onTimeout();
        if (adapter.activity instanceof ShippingAddressManagementActivity) {
            ((ShippingAddressManagementActivity) adapter.activity).hideLoading();
        }
        ToastUtil.showMessage("请求超时");
    }
}
