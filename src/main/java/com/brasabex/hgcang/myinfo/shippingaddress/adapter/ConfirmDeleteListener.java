/*
 * Confirm action of the delete dialog: it holds the address and the position captured at bind
 * time, and on a tap it hands them to the adapter's deleteAddress, which shows loading and sends
 * the request.
 */
package com.brasabex.hgcang.myinfo.shippingaddress.adapter;

import android.view.View;

import com.brasabex.hgcang.myinfo.shippingaddress.data.ShippingAddressItem;

class ConfirmDeleteListener implements View.OnClickListener {
    final ShippingAddressAdapter adapter;
    final ShippingAddressItem address;
    final int position;

    ConfirmDeleteListener(ShippingAddressAdapter adapter, ShippingAddressItem address, int position) {
        this.adapter = adapter;
        this.address = address;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteAddress(address, position);
    }
}
