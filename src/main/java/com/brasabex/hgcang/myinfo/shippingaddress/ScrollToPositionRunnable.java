/*
 * Scrolls the area dialog's list back to its first row, reaching the dialog through the
 * AreaListCallback that posts it.
 */
package com.brasabex.hgcang.myinfo.shippingaddress;

class ScrollToPositionRunnable implements Runnable {
    final AreaListCallback callback;

    ScrollToPositionRunnable(AreaListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.dialog.areaList.scrollToPosition(0);
    }
}
