package com.brasabex.hgcang.pay.hgc.wx;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.brasabex.hgcang.pay.hgc.PayCallback;
import com.brasabex.hgcang.pay.hgc.PayResultNotifier;

/**
 * Stand-in for the WeChat pay flow, a billing service that can't be had here (no SDK is added). It takes
 * no payment: each pay answers "not paid" (onPayFail) on the main thread through the app's PayCallback,
 * by default PayResultNotifier. Only a test's own call to answerNextPayAsPaid makes the next pay answer
 * onPaySuccess.
 */
public class WxPayManager {

    private static final String PAY_TYPE = "微信支付";
    private static final WxPayManager INSTANCE = new WxPayManager();

    private Activity activity;
    private boolean nextPaid;

    public static WxPayManager getInstance() {
        return INSTANCE;
    }

    /** Tests only: the next pay answers paid. */
    public void answerNextPayAsPaid() {
        nextPaid = true;
    }

    public void register(Activity a) {
        activity = a;
    }

    public void pay(final String totalPrice, final String orderNum, final String orderId, String productName) {
        final PayCallback cb = new PayResultNotifier();
        final boolean paid = nextPaid;
        nextPaid = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    cb.onPaySuccess(totalPrice, orderNum, PAY_TYPE, orderId);
                } else {
                    cb.onPayFail(totalPrice, orderNum, PAY_TYPE, orderId);
                }
            }
        });
    }

    /** Nothing runs in the background here. */
    public void stop() {
    }

    public void unregister() {
        activity = null;
    }
}
