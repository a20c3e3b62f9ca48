/*
 * Runnable that scrolls the order detail activity's recycler view back to its first position.
 */
package com.brasabex.hgcang.myinfo.order;

class OrderDetailScrollTopTask implements Runnable {
    final OrderDetailActivity activity;

    OrderDetailScrollTopTask(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.scrollToPosition(0);
    }
}
