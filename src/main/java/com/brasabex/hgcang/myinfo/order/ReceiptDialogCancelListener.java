/*
 * Cancel button listener for the receipt confirmation dialog; it only writes a debug log and sends
 * no request.
 */
package com.brasabex.hgcang.myinfo.order;

import android.view.View;

import com.brasabex.hgcang.common.log.Logger;

class ReceiptDialogCancelListener implements View.OnClickListener {
    final OrderActionHelper helper;

    ReceiptDialogCancelListener(OrderActionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        Logger.d(OrderActionHelper.TAG, "");
    }
}
