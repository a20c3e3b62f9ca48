/*
 * Handles the reply to a delete request. On success it removes the address from the adapter's
 * items, sends the removal notification, hides loading, and updates the activity's empty view and
 * selection fields. On error, failure or timeout it only hides loading, with a toast for the last
 * two. The address object is kept so the row can be found again with indexOf after other rows have
 * moved.
 */
package com.brasabex.hgcang.myinfo.shippingaddress.adapter;

import android.support.annotation.Nullable;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.myinfo.shippingaddress.ShippingAddressManagementActivity;
import com.brasabex.hgcang.myinfo.shippingaddress.data.ShippingAddressItem;
import com.brasabex.hgcang.util.ToastUtil;

class DeleteAddressCallback extends EmptyCallback {
    final ShippingAddressAdapter adapter;
    final ShippingAddressItem address;
    final int position;

    DeleteAddressCallback(ShippingAddressAdapter adapter, ShippingAddressItem address, int position) {
        this.adapter = adapter;
        this.address = address;
        this.position = position;
    }

    @Override
    public void onSuccess(@Nullable ApiResponse response) {
        super.onSuccess(response);
        // The row's position now, not the one stored at bind time; the rows below rebind with theirs.
        int current = adapter.indexOf(address);
        adapter.items.remove(address);
        adapter.notifyItemRemoved(current);
        // Rebinds every row from the removed index to the end; for example, with 5 items and index
        // 1 deleted, the size is 4 after removal, so rows 1 to 3 rebind.
        adapter.notifyItemRangeChanged(current, adapter.items.size() - current);
        if (adapter.activity instanceof ShippingAddressManagementActivity) {
            ((ShippingAddressManagementActivity) adapter.activity).hideLoading();

            // The activity switches to its empty view once no items remain.
            if(adapter.items.size() == 0) {
                ((ShippingAddressManagementActivity) adapter.activity).showEmpty();
            } else {
                // When items remain, deleting the default address reloads the list and clears
                // selectedItem, and deleting the address whose id matches selectedAddressId resets
                // that id to "-1".
                if(address.isDefaultAddress()) {
                    ((ShippingAddressManagementActivity)adapter.activity).refreshList();
                    ((ShippingAddressManagementActivity)adapter.activity).selectedItem = null;
                } else if(address.getAddress_id().equals(((ShippingAddressManagementActivity)adapter.activity).selectedAddressId)){
                    ((ShippingAddressManagementActivity)adapter.activity).selectedAddressId = "-1";
                }
            }
        }
        // The success toast appears whether or not the activity is a
        // ShippingAddressManagementActivity.
        ToastUtil.showResource(R.string.toast_delete_success_msg);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        // The error path only hides loading and adds no toast here.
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
