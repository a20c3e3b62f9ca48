package com.brasabex.hgcang.myinfo.shippingaddress;

import android.content.Intent;
import android.view.View;

import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.myinfo.shippingaddress.data.ShippingAddressItem;
import com.taobao.uikit.feature.view.TRecyclerView;

/**
 * In pick mode (MODE_PICK) a tap returns the tapped address with result code 1003 and closes the
 * panel; in other modes a tap does nothing.
 */
class AddressItemClickListener implements TRecyclerView.OnItemClickListener {
    final ShippingAddressManagementActivity activity;

    AddressItemClickListener(ShippingAddressManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(TRecyclerView uiRecyclerView, View view, int position, long id) {
        ShippingAddressItem address = activity.listAdapter.getItem(position);
        if (address != null) {
            if (activity.pageMode == ShippingAddressManagementActivity.MODE_PICK) {
                Intent intent = new Intent();
                // The whole Serializable item is sent under "address_id", not only its id.
                intent.putExtra("address_id", address);
                activity.setResult(1003, intent);
                PanelManager.getInstance().dismiss();
            }
        }
    }
}
