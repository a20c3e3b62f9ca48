/*
 * Confirm button listener for the delete-order dialog: it asks OrderActionHelper to delete the
 * bound order with the stored callback, then shows the loading dialog.
 */
package com.brasabex.hgcang.myinfo.order;

import android.view.View;

import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.log.Logger;
import com.brasabex.hgcang.common.network.contract.ResponseCallback;

class DeleteDialogConfirmListener implements View.OnClickListener {
    final OrderActionHelper helper;
    final String orderId;
    final ResponseCallback callback;

    DeleteDialogConfirmListener(OrderActionHelper helper, String orderId, ResponseCallback callback) {
        this.helper = helper;
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        Logger.d(OrderActionHelper.TAG, "");
        helper.deleteOrder(orderId, callback);
        // The loading dialog appears only when the host activity is a TitleBaseActivity, but
        // deleteOrder is called for any host.
        if (helper.activity instanceof TitleBaseActivity) {
            ((TitleBaseActivity) helper.activity).showLoadingDialog();
        }
    }
}
