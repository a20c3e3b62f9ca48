/*
 * Drives the order confirmation screen end to end against the stub API server, checking what it
 * shows and what its submit creates. Each test builds its cart line ids with recIds, opens the
 * screen with open, and then acts through click and chooseCoupon. The server's Store is the shared
 * state: tests read orders, cart lines, addresses and coupons from it, and some edit it before
 * opening the screen. setUp replaces the server and logs in before each test, and the After method
 * closes every screen and logs out, so tests must not depend on each other's order.
 */
package com.brasabex.hgcang.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.myinfo.shippingaddress.data.ShippingAddressItem;
import com.brasabex.hgcang.util.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;
import stubserver.CartApi;
import stubserver.OrderApi;
import stubserver.Store;

public class OrderConfirmationActivityTest extends AppTestBase {

    /**
     * The first seeded user, whose cart, orders, addresses and coupons the assertions read
     * straight from the store.
     */
    private Store.User user;

    /** Each test starts from the seeded state: ordering takes lines out of the cart. */
    @Before
    public void setUp() {
        // The running server is stopped before a new one starts, so each test sees a store rebuilt
        // from the seed rather than one left changed by the previous test.
        server.stop();
        server = new ApiServer().start();
        login();
        user = server.store.users.get(0);
    }

    @After
    public void closeScreensAndLogout() {
        // Finishes the top activity and calls back() until nothing is left, so no screen from this
        // test is still open when the next one starts.
        while (top() != null) {
            top().finish();
            back();
        }
        // Logs out so the next test's login starts from a logged-out user.
        UserManager.getInstance().logout();
    }

    /** The selected, buyable cart lines of one warehouse, as the cart's checkout button joins them. */
    private String recIds(String warehouseId) {
        // Keeps the order in which CartApi.selected returns the lines and puts a comma only
        // between ids. If no selected line belongs to the warehouse, the result is the empty
        // string.
        StringBuilder sb = new StringBuilder();
        for (JSONObject line : CartApi.selected(user)) {
            if (warehouseId.equals(line.getString("warehouse_id"))) sb.append(sb.length() > 0 ? "," : "").append(line.getString("rec_id"));
        }
        return sb.toString();
    }

    private OrderConfirmationActivity open(String recIds) {
        Bundle extras = new Bundle();
        extras.putString("order_confirm_rec_id", recIds);
        // The extra carries the comma-joined rec_ids, the same key the pay-type tests use to reach
        // this screen.
        OrderConfirmationActivity activity = openPanel(16, extras);
        // The amount price stays empty until the confirmation data has loaded, so a non-empty
        // amount price is the signal that the screen is ready for assertions.
        waitFor(() -> text(activity, R.id.order_confirmation_amount_price).length() > 0);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, so the caller can assert on the
        // result straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ToastUtil.showText's toast (a plain one). */
    static String toast() {
        // Reads only plain text toasts; a toast with a custom view, such as the one asserted in
        // aCouponChoiceTheServerRefusesClosesItsLoadingDialog, has to be read from its
        // toast_message view instead.
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Picks a coupon (row index, or -1 for none) on the coupon choice and returns to the reloaded confirmation. */
    private void chooseCoupon(OrderConfirmationActivity activity, int index) {
        // The current amount is saved here so the method can wait further down until the reload
        // has changed it.
        String before = text(activity, R.id.order_confirmation_amount_price);
        click(activity, R.id.order_confirmation_coupon_layout);
        OrderChoiceCouponActivity choice = nextStarted();
        ListView list = (ListView) choice.findViewById(R.id.choice_coupon_listview);
        waitFor(() -> list.getAdapter() != null);
        if (index < 0) {
            click(choice, R.id.choice_coupon_nor_user_choice_content);
        } else {
            // List position 0 is the "none" header, so coupon index i sits at position i + 1. For
            // example, index 1 clicks position 2.
            list.performItemClick(null, index + 1, index + 1);
        }
        // Making a choice must close the coupon screen; back() then returns to the confirmation.
        assertTrue(choice.isFinishing());
        back();
        // Waits until the amount differs from the saved one, so a choice that leaves the price
        // unchanged would never satisfy this wait.
        waitFor(() -> !before.equals(text(activity, R.id.order_confirmation_amount_price)));
    }

    @Test
    public void confirmShowsTheOrderAndSubmitCreatesItThenPayTypeOpens() {
        // Warehouse "1" holds the two selected lines that the rest of this test expects.
        String recIds = recIds("1");
        OrderConfirmationActivity activity = open(recIds);

        assertEquals("王小海", text(activity, R.id.order_confirmation_consignee_name));
        assertEquals("上海上海市浦东新区世纪大道100号", text(activity, R.id.order_confirmation_consignee_address));
        assertEquals("日本东京保税仓", text(activity, R.id.order_confirmation_send_out_address));
        ListView goods = (ListView) activity.findViewById(R.id.order_confirmation_commodity_information_listview);
        assertEquals(2, goods.getAdapter().getCount());
        // Row 1 is the second goods line, which has a quantity of 2.
        View row = goods.getAdapter().getView(1, null, goods);
        assertEquals("明治奶粉1段800g", ((TextView) row.findViewById(R.id.order_confirmation_shop_name)).getText().toString());
        assertEquals("x2", ((TextView) row.findViewById(R.id.order_confirmation_shop_count)).getText().toString());
        // 129 + 2 × 198 = 525, tariff 11.9% = 62.48 is over the 50 waived, shipping is free from 99
        assertEquals("￥525.00", text(activity, R.id.order_confirmation_tota_price));
        // 525.00 + 62.48 = 587.48, which is the bottom price asserted below. The shipping row
        // stays hidden because the free-shipping layout is shown instead.
        assertEquals("￥62.48", text(activity, R.id.order_confirmation_tariff_price));
        assertTrue(shown(activity, R.id.order_confirmation_freight_not_layout));
        assertEquals("￥587.48", text(activity, R.id.order_confirmation_bottom_price));
        assertEquals("有可用代金券", text(activity, R.id.order_confirmation_user_coupon));

        click(activity, R.id.order_confirmation_bottom_submit_layout);
        waitFor(activity::isFinishing);
        OrderPayTypeActivity pay = nextStarted();
        // The first order in the store is the one this submit created, because setUp starts every
        // test from a fresh store.
        OrderApi.Order order = OrderApi.orders(user).get(0);
        assertEquals("587.48", order.order_amount);
        assertEquals("501", order.address_id);
        assertEquals(2, order.goodslist.size());
        // Submitting removes the ordered lines from the cart.
        assertTrue("the ordered lines leave the cart", CartApi.lines(user, recIds).isEmpty());
        // The pay screen receives the order's id and sn as extras, and its total must show the
        // same 587.48.
        assertEquals(order.order_id, pay.getIntent().getStringExtra("ORTER_ID_KEY"));
        assertEquals(order.order_sn, pay.getIntent().getStringExtra("orter_code_key"));
        assertEquals("花王纸尿裤L54片,等商品。", pay.getIntent().getStringExtra("product_name_key"));
        waitFor(() -> text(pay, R.id.pay_choice_type_total_price).length() > 0);
        assertEquals("￥587.48元", text(pay, R.id.pay_choice_type_total_price));
    }

    @Test
    public void aChosenCouponRepricesTheOrderAndNoneTakesItOff() {
        OrderConfirmationActivity activity = open(recIds("1"));

        // Coupon 0 takes 10 off: 587.48 − 10 = 577.48.
        chooseCoupon(activity, 0);
        assertEquals("-￥10.00", text(activity, R.id.order_confirmation_user_coupon));
        assertEquals("￥577.48", text(activity, R.id.order_confirmation_amount_price));

        // Choosing no coupon brings the amount back to the full 587.48.
        chooseCoupon(activity, -1);
        assertEquals("不使用代金券", text(activity, R.id.order_confirmation_user_coupon));
        assertEquals("￥587.48", text(activity, R.id.order_confirmation_amount_price));

        // Coupon 1 takes 5 off, giving 582.48. The order is created with that coupon's bonus_id,
        // and the coupon in the store records the order's id.
        chooseCoupon(activity, 1);
        click(activity, R.id.order_confirmation_bottom_submit_layout);
        waitFor(activity::isFinishing);
        OrderApi.Order order = OrderApi.orders(user).get(0);
        assertEquals("902", order.bonus_id);
        assertEquals("582.48", order.order_amount);
        assertEquals(order.order_id, OrderApi.coupons.apply(user).get(1).getString("order_id"));
    }

    @Test
    public void theCouponChoiceListsTheUsableCouponsAndMarksTheChosenOne() {
        OrderConfirmationActivity activity = open(recIds("1"));
        // Choosing coupon 1 first makes it the selected coupon when the choice screen is opened
        // again below.
        chooseCoupon(activity, 1);
        click(activity, R.id.order_confirmation_coupon_layout);
        OrderChoiceCouponActivity choice = nextStarted();
        ListView list = (ListView) choice.findViewById(R.id.choice_coupon_listview);
        waitFor(() -> list.getAdapter() != null);

        // 903 has expired and 904 needs 1000 spent: two coupons under the "none" header
        assertEquals(3, list.getAdapter().getCount());
        // Position 1 is the first usable coupon, just below the header.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("满100减10 ￥10.00", ((TextView) first.findViewById(R.id.choice_coupon_type)).getText().toString());
        assertEquals("消费满100.00可用", ((TextView) first.findViewById(R.id.choice_coupon_usable_range)).getText().toString());
        assertEquals("2024-01-01—2099-12-31", ((TextView) first.findViewById(R.id.choice_coupon_expiry_date)).getText().toString());
        View second = list.getAdapter().getView(2, null, list);
        assertEquals("不限条件使用", ((TextView) second.findViewById(R.id.choice_coupon_usable_range)).getText().toString());
        // The selected icon on row 2 marks coupon 1, the one chosen above.
        assertEquals(R.drawable.ic_selected_press, shadowOf(((android.widget.ImageView) second.findViewById(R.id.choice_coupon_iten_iamge)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aCouponChoiceTheServerRefusesClosesItsLoadingDialog() {
        String recIds = recIds("1");
        OrderConfirmationActivity activity = open(recIds);
        // With the lines gone from the cart, the server refuses the coupon request for these
        // rec_ids.
        CartApi.remove(user, recIds); // ordered meanwhile on another device
        click(activity, R.id.order_confirmation_coupon_layout);
        OrderChoiceCouponActivity choice = nextStarted();
        // The choice screen's loading dialog must close even though the server refused the
        // request.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // This refusal toast uses a custom view, so its text is read from toast_message instead of
        // through toast().
        assertEquals("购物车信息不存在", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString());
        // After the refusal the list has no adapter, because no coupons were loaded.
        assertNull(((ListView) choice.findViewById(R.id.choice_coupon_listview)).getAdapter());
    }

    @Test
    public void withTheServerDownTheCouponChoiceAndTheSubmitCloseTheirLoadingDialogs() {
        OrderConfirmationActivity activity = open(recIds("1"));
        // With the server stopped, both requests below fail, which exercises the failure paths of
        // the two dialogs.
        server.stop();
        try {
            click(activity, R.id.order_confirmation_coupon_layout);
            OrderChoiceCouponActivity choice = nextStarted();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            choice.finish();
            back();
            click(activity, R.id.order_confirmation_bottom_submit_layout);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // A submit that failed keeps the confirmation open.
            assertTrue(!activity.isFinishing());
        } finally {
            // Restarts the server in finally, so it runs again even when an assertion fails.
            server.start();
        }
    }

    @Test
    public void aPickedAddressStaysAfterACouponReloadAndTheOrderGoesThere() {
        OrderConfirmationActivity activity = open(recIds("1"));
        click(activity, R.id.order_confirmation_consignee_layout);
        // Clicking the consignee row starts the address list for a result, with request code 1003,
        // page_mode 1 and the current address id 501 as extras.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1003, pick.requestCode);
        assertEquals("com.brasabex.hgcang.myinfo.shippingaddress.ShippingAddressManagementActivity", pick.intent.getComponent().getClassName());
        assertEquals(1, pick.intent.getIntExtra("page_mode", 0));
        assertEquals("501", pick.intent.getStringExtra("address_id_empty_key"));

        // the address list answers as AddressItemClickListener does
        ShippingAddressItem other = JSON.parseObject(OrderApi.addresses.apply(user).get(1).toJSONString(), ShippingAddressItem.class);
        // Sends the second stored address back as the result, in the same form the address list
        // uses.
        shadowOf(activity).receiveResult(pick.intent, 1003, new Intent().putExtra("address_id", other));
        assertEquals("李小购", text(activity, R.id.order_confirmation_consignee_name));

        // A coupon choice reloads the confirmation, and the picked address must survive that
        // reload; the created order then uses address 502.
        chooseCoupon(activity, 0);
        assertEquals("李小购", text(activity, R.id.order_confirmation_consignee_name));
        click(activity, R.id.order_confirmation_bottom_submit_layout);
        waitFor(activity::isFinishing);
        assertEquals("502", OrderApi.orders(user).get(0).address_id);
    }

    @Test
    public void aSmallOrderWaivesTheTariffAndPaysShipping() throws Exception {
        // one 105 alone: 69, tariff 8.21 under the 50 waived, shipping 10 below 99
        for (JSONObject line : CartApi.lines(user, null)) {
            // Removes any existing line for goods 105, so the line added below is the only one in
            // the order.
            if ("105".equals(line.getString("goods_id"))) CartApi.remove(user, line.getString("rec_id"));
        }
        // CartApi.add returns the new line's rec_id, which is then used directly as the
        // confirmation extra.
        OrderConfirmationActivity activity = open(CartApi.add(user, "105", 1));

        TextView tariff = (TextView) activity.findViewById(R.id.order_confirmation_tariff_price);
        assertEquals("￥8.21", tariff.getText().toString());
        // The tariff of 8.21 is shown struck through and is not added to the amount: 69 + 10
        // shipping = 79.00.
        assertTrue((tariff.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertTrue(shown(activity, R.id.order_confirmation_tariff_layout));
        assertTrue(!shown(activity, R.id.order_confirmation_freight_not_layout));
        assertEquals("￥10.00", text(activity, R.id.order_confirmation_freight_price));
        assertEquals("￥79.00", text(activity, R.id.order_confirmation_amount_price));
    }

    @Test
    public void withoutAddressOrCouponsTheRowsSaySoAndSubmitAsksForAnAddress() {
        // With no addresses and no coupons stored, the screen must show its "none" variants of the
        // address and coupon rows.
        OrderApi.addresses.apply(user).clear();
        OrderApi.coupons.apply(user).clear();
        String recIds = recIds("1");
        OrderConfirmationActivity activity = open(recIds);

        assertTrue(shown(activity, R.id.order_confirmation_consignee_layout_nor));
        assertTrue(!shown(activity, R.id.order_confirmation_consignee_layout));
        assertTrue(shown(activity, R.id.order_confirmation_not_coupon_layout));
        assertTrue(!shown(activity, R.id.order_confirmation_coupon_layout));

        // Submitting without an address shows a toast and does nothing else: no order is created,
        // and both cart lines are still in the cart.
        click(activity, R.id.order_confirmation_bottom_submit_layout);
        assertEquals("请添加收货地址", toast());
        assertTrue(!activity.isFinishing());
        assertTrue(OrderApi.orders(user).isEmpty());
        assertEquals(2, CartApi.lines(user, recIds).size());

        click(activity, R.id.order_confirmation_consignee_layout_nor);
        // With no address to pass, the address picker receives "-1" as the address id.
        assertEquals("-1", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("address_id_empty_key"));
    }
}
