/*
 * Turns each payment outcome into a launch of panel 23, which PayResultActivity reports as its
 * panel id. All three callbacks pass into openPayResult with a success flag and one of
 * PayResultActivity's titles. That method packs the price, order number, pay type and id under the
 * keys the page reads back. A success goes through showPanel; a failure or cancellation goes
 * through openPanel.
 */
package com.brasabex.hgcang.pay.hgc;

import android.os.Bundle;

import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.order.PayResultActivity;

public class PayResultNotifier implements PayCallback {

    @Override
    public void onPaySuccess(String totalPrice, String orderNum, String payType, String orderId) {
        openPayResult(true, PayResultActivity.TITLE_PAY_SUCCESS, orderNum, payType, orderId,
                totalPrice);
    }

    @Override
    public void onPayCancel(String totalPrice, String orderNum, String payType, String orderId) {
        openPayResult(false, PayResultActivity.TITLE_PAY_CANCELLED, orderNum, payType, orderId,
                totalPrice);
    }

    @Override
    public void onPayFail(String totalPrice, String orderNum, String payType, String orderId) {
        openPayResult(false, PayResultActivity.TITLE_PAY_FAILED, orderNum, payType, orderId,
                totalPrice);
    }

    private void openPayResult(boolean isSuccess, String title, String orderNum, String payType,
            String orderId, String totalPrice) {
        //支付结果

        Bundle bundle = new Bundle();
        // These keys must stay identical to those read in PayResultActivity.showPayResult. A
        // renamed key would give null there instead of the value.
        bundle.putBoolean("is_pay_succeed", isSuccess);
        bundle.putString("pay_title", title);
        bundle.putString("pay_order_num", orderNum);
        bundle.putString("alipay_pay_total_price", totalPrice);
        bundle.putString("pay_type", payType);
        bundle.putString("pay_order_id", orderId);
        if (isSuccess)
            PanelManager.getInstance().showPanel(23, bundle);
        else
            PanelManager.getInstance().openPanel(23, bundle, null);
    }

}
