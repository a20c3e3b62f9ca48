/*
 * Holds only the ShippingAddressManagementActivity it forwards to and keeps no other state.
 */
package com.brasabex.hgcang.myinfo.shippingaddress;

import android.view.View;

/**
 * A tap calls handleBack on the activity.
 */
class BackClickListener implements View.OnClickListener {
    final ShippingAddressManagementActivity activity;

    BackClickListener(ShippingAddressManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
