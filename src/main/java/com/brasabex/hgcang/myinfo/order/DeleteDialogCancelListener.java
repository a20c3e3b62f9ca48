/*
 * Cancel button listener for the delete-order confirmation dialog; it only writes a debug log and
 * sends no request.
 */
package com.brasabex.hgcang.myinfo.order;

import android.view.View;

import com.brasabex.hgcang.common.log.Logger;

class DeleteDialogCancelListener implements View.OnClickListener {
    final OrderActionHelper helper;

    DeleteDialogCancelListener(OrderActionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        Logger.d(OrderActionHelper.TAG, "");
    }
}
