/*
 * Click handler for the coupon screen's right title text that opens the usage guide. It puts the
 * help URL and a localized title into a Bundle under webview keys and asks PanelManager to show
 * panel id 8 with it.
 */
package com.brasabex.hgcang.myinfo.coupon;

import android.os.Bundle;
import android.view.View;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.config.HelpUrls;
import com.brasabex.hgcang.common.panel.PanelManager;

class CouponUsageGuideListener implements View.OnClickListener {
    final MyCouponActivity activity;

    CouponUsageGuideListener(MyCouponActivity couponActivity) {
        this.activity = couponActivity;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putString("webview_load_url", HelpUrls.COUPON_STATE_URL);
        args.putString("webview_title", HaiApplication.sApplication.getResources().getString(R.string.my_coupon_usage_guide_title));
        PanelManager.getInstance().show(8, args, null);
    }
}
