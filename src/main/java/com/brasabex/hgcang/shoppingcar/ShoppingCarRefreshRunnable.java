/*
 * Posted onto ptrFrame so autoRefresh runs later on the UI thread, not inside onCreate or
 * onResume.
 */
package com.brasabex.hgcang.shoppingcar;

class ShoppingCarRefreshRunnable implements Runnable {
    final ShoppingCarActivity activity;

    ShoppingCarRefreshRunnable(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.ptrFrame.autoRefresh(true);
    }
}
