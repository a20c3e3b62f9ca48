/*
 * When the payment countdown ends, shows the expired-order text on the activity's countdown view
 * and resets its stored remaining seconds to zero.
 */
package com.brasabex.hgcang.order;

import com.brasabex.hgcang.views.CountDownTextView;

class OrderExpireListener implements CountDownTextView.OnCountDownFinishListener {
    final OrderPayTypeActivity activity;
    OrderExpireListener(OrderPayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountDownFinish() {
        activity.countDownView.setText("订单已失效");
        activity.countdownSeconds = 0;
    }
}
