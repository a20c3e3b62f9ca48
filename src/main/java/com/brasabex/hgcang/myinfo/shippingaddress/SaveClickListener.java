/*
 * Forwards a tap on the header's save text to the activity's saveAddress.
 */
package com.brasabex.hgcang.myinfo.shippingaddress;

import android.view.View;

class SaveClickListener implements View.OnClickListener{

    final NewOrEditShippingAddressActivity activity;

    SaveClickListener(NewOrEditShippingAddressActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAddress();
    }
}
