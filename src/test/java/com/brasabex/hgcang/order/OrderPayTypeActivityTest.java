/*
 * Takes an order through the confirmation to the pay type screen and checks the countdown, the
 * Alipay and WeChat paths, and the pay result screen they open. orderAndPay submits the selected
 * Tokyo warehouse lines and returns the pay screen once loaded has seen its total. The store's
 * orders are the shared state, and the last test edits an order's pay deadline there. setUp gives
 * each test a fresh server and login, and the After method closes every screen and logs out.
 */
package com.brasabex.hgcang.order;

import static com.brasabex.hgcang.order.OrderConfirmationActivityTest.click;
import static com.brasabex.hgcang.order.OrderConfirmationActivityTest.text;
import static com.brasabex.hgcang.order.OrderConfirmationActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.pay.hgc.alipay.AlipayManager;
import com.brasabex.hgcang.util.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.ApiServer;
import stubserver.CartApi;
import stubserver.OrderApi;
import stubserver.Store;

public class OrderPayTypeActivityTest extends AppTestBase {

    private Store.User user;

    /** Each test starts from the seeded state: ordering takes lines out of the cart. */
    @Before
    public void setUp() {
        server.stop();
        server = new ApiServer().start();
        login();
        user = server.store.users.get(0);
    }

    @After
    public void closeScreensAndLogout() {
        while (top() != null) {
            top().finish();
            back();
        }
        UserManager.getInstance().logout();
    }

    /** Orders the selected goods of the Tokyo warehouse on the confirmation and returns the pay type it opens. */
    private OrderPayTypeActivity orderAndPay() {
        StringBuilder recIds = new StringBuilder();
        for (JSONObject line : CartApi.selected(user)) {
            if ("1".equals(line.getString("warehouse_id"))) recIds.append(recIds.length() > 0 ? "," : "").append(line.getString("rec_id"));
        }
        Bundle extras = new Bundle();
        extras.putString("order_confirm_rec_id", recIds.toString());
        // Uses the same rec_id extra and ready signal as the confirmation tests, and waits for the
        // confirmation to finish before taking the pay screen it started.
        OrderConfirmationActivity confirm = openPanel(16, extras);
        waitFor(() -> text(confirm, R.id.order_confirmation_amount_price).length() > 0);
        click(confirm, R.id.order_confirmation_bottom_submit_layout);
        waitFor(confirm::isFinishing);
        return loaded(nextStarted());
    }

    private OrderPayTypeActivity loaded(OrderPayTypeActivity pay) {
        // The view is checked for null first, because the pay screen may not have inflated its
        // layout yet when the wait begins.
        waitFor(() -> pay.findViewById(R.id.pay_choice_type_total_price) != null
                && text(pay, R.id.pay_choice_type_total_price).length() > 0);
        return pay;
    }

    private static boolean payResultStarted(OrderPayTypeActivity pay) {
        // Drains every intent the pay screen has started so far and returns true as soon as one of
        // them targets PayResultActivity. The queue is consumed along the way, so a second call
        // sees only intents started after this one.
        for (Intent i; (i = shadowOf(pay).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(PayResultActivity.class.getName())) return true;
        }
        return false;
    }

    private OrderApi.Order order() {
        // Fine as a single lookup, because each test begins with an empty store and creates
        // exactly one order.
        return OrderApi.orders(user).get(0);
    }

    @Test
    public void theCountdownRunsAndAnUnpaidAlipayShowsTheFailureThenPaysAgain() {
        OrderPayTypeActivity pay = orderAndPay();
        // The countdown starts at 30:00, but a second may pass before it is read, so 29:xx is
        // accepted as well.
        assertTrue(text(pay, R.id.pay_choice_type_countdown).matches("00:(30:00|29:\\d\\d)"));
        assertEquals("￥587.48元", text(pay, R.id.pay_choice_type_total_price));

        // Without a prepared answer, the Alipay stub reports the payment as unpaid, which leads to
        // the failure result.
        click(pay, R.id.pay_choice_type_alipay_layout);
        PayResultActivity result = nextStarted();
        assertEquals("支付失败", text(result, R.id.pay_result_state));
        assertEquals("订单号：" + order().order_sn, text(result, R.id.pay_result_order_number));
        assertEquals("￥587.48", text(result, R.id.pay_result_price));
        assertEquals("支付方式：支付宝", text(result, R.id.pay_result_order_pay_type));
        assertEquals(View.VISIBLE, result.findViewById(R.id.pay_result_order_fail_cause).getVisibility());
        assertEquals(R.drawable.ic_pay_failure, shadowOf(((ImageView) result.findViewById(R.id.pay_result_icon)).getDrawable()).getCreatedFromResId());
        assertEquals("再次支付", text(result, R.id.pay_result_right_btn));

        // The retry button closes the result screen, so back() lands on the same pay screen.
        click(result, R.id.pay_result_right_btn);
        assertTrue(result.isFinishing());
        assertEquals(pay, back());
    }

    @Test
    public void aPaidAnswerShowsSuccessWithWaysToTheOrderAndHome() {
        OrderPayTypeActivity pay = orderAndPay();
        // Only the next payment is answered as paid; the end of this test shows that the payment
        // after it fails again.
        AlipayManager.getInstance().answerNextPayAsPaid();
        click(pay, R.id.pay_choice_type_alipay_layout);
        PayResultActivity result = nextStarted();
        assertEquals("支付成功", text(result, R.id.pay_result_state));
        assertEquals(View.GONE, result.findViewById(R.id.pay_result_order_fail_cause).getVisibility());
        assertEquals("去逛逛", text(result, R.id.pay_result_right_btn));

        // The left button opens the order's detail with its order_id, and the right button opens
        // the home screen.
        click(result, R.id.pay_result_left_btn);
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals("com.brasabex.hgcang.myinfo.order.OrderDetailActivity", detail.getComponent().getClassName());
        assertEquals(order().order_id, detail.getStringExtra("order_id"));
        click(result, R.id.pay_result_right_btn);
        assertEquals("com.brasabex.hgcang.home.HomeActivity", shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        // the next pay answers unpaid again
        result.finish();
        back();
        click(pay, R.id.pay_choice_type_alipay_layout);
        assertEquals("支付失败", text(nextStarted(), R.id.pay_result_state));
    }

    @Test
    public void weChatPayNeedsWeChatInstalled() {
        OrderPayTypeActivity pay = orderAndPay();
        // WeChat pay starts only if the com.tencent.mm package is installed. Otherwise it shows a
        // toast and no result screen opens.
        click(pay, R.id.pay_choice_type_wechat_layout);
        assertEquals("请安装微信", toast());
        assertTrue(!payResultStarted(pay));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installs the package in Robolectric's package manager, after which the same click
        // reaches a failed result paid by WeChat.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        click(pay, R.id.pay_choice_type_wechat_layout);
        PayResultActivity result = nextStarted();
        assertEquals("支付方式：微信支付", text(result, R.id.pay_result_order_pay_type));
        assertEquals("支付失败", text(result, R.id.pay_result_state));
    }

    @Test
    public void anOrderPastItsTimeOrUnknownCannotBePaid() {
        OrderPayTypeActivity pay = orderAndPay();
        // 31 minutes is longer than the 30-minute countdown, so by then the countdown has run out
        // on the device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertEquals("订单已失效", text(pay, R.id.pay_choice_type_countdown));
        click(pay, R.id.pay_choice_type_alipay_layout);
        assertEquals("订单已超时", toast());
        assertTrue(!payResultStarted(pay));

        // the server says the time is up
        order().pay_deadline = System.currentTimeMillis() - 1000;
        Bundle extras = pay.getIntent().getExtras();
        // Reuses the original pay screen's extras, so the only difference from the first screen is
        // the changed deadline in the store.
        OrderPayTypeActivity again = loaded(openPanel(21, extras));
        assertEquals("订单已失效", text(again, R.id.pay_choice_type_countdown));

        // an order the server does not know
        extras.putString("ORTER_ID_KEY", "999");
        OrderPayTypeActivity unknown = loaded(openPanel(21, extras));
        assertEquals("订单已失效", text(unknown, R.id.pay_choice_type_countdown));
        click(unknown, R.id.pay_choice_type_wechat_layout);
        assertEquals("订单已超时", toast());
    }
}
