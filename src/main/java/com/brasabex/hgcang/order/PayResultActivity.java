/*
 * Shows the outcome of a payment using extras from the launching intent: order number, pay type,
 * price and title. The title sets both the header and the state text. On a non-success result it
 * also decides whether the failure-cause row appears. Two buttons then act on the stored order id
 * and success flag. The left one opens panel 26 with the order id. The right one closes the page
 * after a failed or cancelled payment, or opens panel 3 after a success.
 */
package com.brasabex.hgcang.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.panel.PanelManager;

/**
 * 支付结果界面 。
 *
 */
public class PayResultActivity extends TitleBaseActivity implements View.OnClickListener {

    private String orderId; // 订单ID.
    /**
     * Filled in showPayResult and read later in onClick, which uses it to choose what the right
     * button does.
     */
    private boolean paySucceeded;
    /**
     * These titles are both displayed and compared. PayResultNotifier passes one as pay_title, and
     * an equality check against the cancelled title picks the failure-cause visibility.
     */
    public static final String TITLE_PAY_SUCCESS = "支付成功";
    public static final String TITLE_PAY_FAILED = "支付失败";
    public static final String TITLE_PAY_CANCELLED = "取消支付";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result_state);
        overridePendingTransition(R.anim.app_slide_right_in, R.anim.app_slide_left_out);
        showPayResult();
    }

    /**
     * 显示支付结果
     */
    private void showPayResult(){
        // The extras keys read here are the same ones PayResultNotifier puts into its bundle; a
        // key that is absent gives null text.
        Bundle bundle = getIntent().getExtras();
        paySucceeded = bundle.getBoolean("is_pay_succeed");
        String totalPrice = bundle.getString("alipay_pay_total_price");
        String orderNum = bundle.getString("pay_order_num");
        String payType = bundle.getString("pay_type");
        orderId = bundle.getString("pay_order_id");
        String payTitle = bundle.getString("pay_title"); // 标题

        TextView payTypeTV = (TextView) findViewById(R.id.pay_result_order_pay_type);
        TextView orderNumberTV = (TextView) findViewById(R.id.pay_result_order_number);
        ImageView icon = (ImageView) findViewById(R.id.pay_result_icon);
        TextView stateTV = (TextView) findViewById(R.id.pay_result_state);
        TextView failedCause = (TextView) findViewById(R.id.pay_result_order_fail_cause);
        TextView toResultBtn = (TextView) findViewById(R.id.pay_result_left_btn);
        toResultBtn.setOnClickListener(this);
        TextView backToShoppingBtn = (TextView) findViewById(R.id.pay_result_right_btn);
        backToShoppingBtn.setOnClickListener(this);
        TextView priceTV = (TextView) findViewById(R.id.pay_result_price);


        orderNumberTV.setText("订单号：" + orderNum);
        payTypeTV.setText("支付方式：" + payType);
        priceTV.setText("￥"+totalPrice);
        // The title from the extras is used twice, as the header and as the state line.
        initHeader(payTitle);
        stateTV.setText(payTitle);
        if (paySucceeded) { //　支付成功
            icon.setImageResource(R.drawable.ic_pay_success);
            failedCause.setVisibility(View.GONE);
            failedCause.setVisibility(View.GONE);
            backToShoppingBtn.setText("去逛逛");
        }else {
            // When success is false, only the exact cancelled title hides the cause. The failed
            // title, or any other title, makes it visible.
            if (PayResultActivity.TITLE_PAY_CANCELLED.equals(payTitle)) {
                failedCause.setVisibility(View.GONE);
            }else {
                failedCause.setVisibility(View.VISIBLE);
            }
            icon.setImageResource(R.drawable.ic_pay_failure);
            // The button reads as pay-again, but onClick only finishes this page when paySucceeded
            // is false.
            backToShoppingBtn.setText("再次支付");
        }

    }

    private void initHeader(String title) {
        setHeaderTitle(title);
        setLeftImage(R.drawable.ic_back);
    }

    /**
     * 返回本界面的面板ID 。
     *
     * @return 面板ID
     */
    @Override
    public int getPanelID() {
        // Panel number this page answers to; PayResultNotifier opens panel 23.
        return 23;
    }

    @Override
    public void onClick(View v) {
        // A fresh empty bundle is made for every click. Only the left button puts the order id
        // into it.
        int index = v.getId();
        Bundle bundle = new Bundle();
        switch (index) {
            case R.id.pay_result_left_btn :
                bundle.putString("order_id", orderId);
                PanelManager.with(PayResultActivity.this)
                        .openPanel(26, bundle, null);
                break;

            case R.id.pay_result_right_btn:
                //支付未成功时关闭本页
                if (!paySucceeded) {
                    finish();
                } else {
                    // After a success, panel 3 is opened with the empty bundle.
                    PanelManager.with(PayResultActivity.this).openPanel(3, bundle, null);

                }

                break;
            default:
                break;
        }
    }

}
