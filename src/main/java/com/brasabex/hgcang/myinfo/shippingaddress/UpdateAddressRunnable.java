/*
 * Writes an edited address into the row at position in the management activity's adapter, notifies
 * that row and shows the update toast. The adapter ignores a position at or past its item count,
 * but the row notification and the toast still happen.
 */
package com.brasabex.hgcang.myinfo.shippingaddress;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.myinfo.shippingaddress.data.ShippingAddressItem;
import com.brasabex.hgcang.util.ToastUtil;

class UpdateAddressRunnable implements Runnable {
    final ShippingAddressManagementActivity activity;
    final int position;
    final ShippingAddressItem item;

    UpdateAddressRunnable(ShippingAddressManagementActivity activity, int position, ShippingAddressItem item) {
        this.activity = activity;
        this.position = position;
        this.item = item;
    }

    @Override
    public void run() {
        activity.listAdapter.updateAddress(position, item);
        activity.listAdapter.notifyItemChanged(position);
        ToastUtil.showResource(R.string.toast_udpate_success_msg);
    }
}
