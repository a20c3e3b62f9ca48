package com.brasabex.hgcang.myinfo.shippingaddress;

import android.view.View;

/**
 * Despite the name, a tap only calls handleBack on the activity.
 */
class ReloadClickListener implements View.OnClickListener {
    final ShippingAddressManagementActivity activity;

    ReloadClickListener(ShippingAddressManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
