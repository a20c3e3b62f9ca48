/*
 * When the order detail countdown finishes, asks the detail activity to cancel the order as
 * overdue.
 */
package com.brasabex.hgcang.myinfo.order;

import com.brasabex.hgcang.views.CountDownTextView;

class OrderDetailCountDownListener implements CountDownTextView.OnCountDownListener {
    final OrderDetailActivity activity;

    OrderDetailCountDownListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountDownFinish() {
        activity.cancelOverdueOrder();
    }
}
