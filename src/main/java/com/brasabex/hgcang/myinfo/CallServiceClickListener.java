/*
 * Click handler that asks the owning MyInfoActivity to place a call to the customer service number
 * it holds.
 */
package com.brasabex.hgcang.myinfo;

import android.view.View;

class CallServiceClickListener implements View.OnClickListener {
    final MyInfoActivity activity;

    CallServiceClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.callPhone(MyInfoActivity.CUSTOMER_SERVICE_PHONE);
    }
}
