/*
 * Runnable that calls autoRefresh(true) on the fragment's refresh layout when run.
 */
package com.brasabex.hgcang.myinfo.order;

class MyOrderAutoRefreshTask implements Runnable {
    final MyOrderFragment fragment;

    MyOrderAutoRefreshTask(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.autoRefresh(true);
    }
}
