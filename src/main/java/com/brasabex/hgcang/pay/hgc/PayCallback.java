package com.brasabex.hgcang.pay.hgc;

/**
 * Exactly one of these calls reports the outcome of a payment; each passes the same four order
 * values.
 */
public interface PayCallback {
    /**
     * On pay success.
     */
    public void onPaySuccess(String totalPrice,String orderNum,String payType,String orderId);

    /**
     * On pay cancel.
     *
     */
    public void onPayCancel(String totalPrice,String orderNum,String payType,String orderId);

    /**
     * On pay fail.
     */
    public void onPayFail(String totalPrice,String orderNum,String payType,String orderId);
}
