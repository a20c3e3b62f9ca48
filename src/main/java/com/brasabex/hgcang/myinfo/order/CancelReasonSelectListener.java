/*
 * Links the cancel-reason dialog to OrderActionHelper. Picking a reason submits the cancel request
 * for the bound order with the caller's callback. Picking nothing only shows a toast and sends no
 * request.
 */
package com.brasabex.hgcang.myinfo.order;

import android.view.View;

import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.network.contract.ResponseCallback;
import com.brasabex.hgcang.util.ToastUtil;
import com.brasabex.hgcang.views.a.CancelOrderDialog;
import com.brasabex.hgcang.views.a.SelectableItem;

class CancelReasonSelectListener implements CancelOrderDialog.OnReasonSelectedListener {
    final OrderActionHelper helper;
    final String orderId;
    final ResponseCallback callback;

    CancelReasonSelectListener(OrderActionHelper helper, String orderId, ResponseCallback callback) {
        this.helper = helper;
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void onReasonSelected(View itemView, SelectableItem selectedItem) {
        // The reason sent is the selected item's title. The request is submitted first, and the
        // loading dialog is then shown only when the host activity is a TitleBaseActivity.
        helper.cancelOrder(orderId, selectedItem.getTitle(), callback);
        if (helper.activity instanceof TitleBaseActivity) {
            ((TitleBaseActivity) helper.activity).showLoadingDialog();
        }
    }

    @Override
    public void onNoneSelected(View clickedView) {
        ToastUtil.showMessage("");
    }
}
