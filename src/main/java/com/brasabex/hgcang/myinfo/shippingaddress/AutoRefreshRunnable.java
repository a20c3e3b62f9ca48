/*
 * Runnable that makes the activity's refresh layout start refreshing through autoRefresh(true), so
 * the call can be posted.
 */
package com.brasabex.hgcang.myinfo.shippingaddress;

class AutoRefreshRunnable implements Runnable {
    final ShippingAddressManagementActivity activity;

    AutoRefreshRunnable(ShippingAddressManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh(true);
    }
}
