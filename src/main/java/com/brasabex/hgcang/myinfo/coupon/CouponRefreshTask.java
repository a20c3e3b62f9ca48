/*
 * Runnable posted onto the fragment's refresh layout that triggers its automatic refresh when it
 * runs.
 */
package com.brasabex.hgcang.myinfo.coupon;

class CouponRefreshTask implements Runnable {
    final MyCouponFragment fragment;

    CouponRefreshTask(MyCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.autoRefresh(true);
    }
}
