/*
 * Click listener that starts adding a new address by calling startAddAddress on the
 * ShippingAddressManagementActivity it was given.
 */
package com.brasabex.hgcang.myinfo.shippingaddress;

import android.view.View;

class AddAddressClickListener implements View.OnClickListener {
    final ShippingAddressManagementActivity activity;

    AddAddressClickListener(ShippingAddressManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startAddAddress();
    }
}
