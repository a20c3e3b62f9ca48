/*
 * Drives the order list, detail and tracking screens. Each test gets a fresh ApiServer, so order
 * changes made by one test (type, deadline, deletion) cannot reach the next. The helpers find the
 * pager's current page and its list, scroll rows into view, and tap row or detail-bar buttons. The
 * tests then check both the screens and the server's OrderApi.Order records with their MyOrderApi
 * steps. The latest dialog and the custom-view toast are read through small helpers. Time moves
 * only when the main looper is idled, which click, row and drag do after acting.
 */
package com.brasabex.hgcang.myinfo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.adapter.FragmentStateTabAdapter;
import com.brasabex.hgcang.views.a.CancelOrderDialog;
import com.brasabex.hgcang.views.a.CommonAlertDialog;
import com.taobao.uikit.feature.view.TRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;
import stubserver.MyOrderApi;
import stubserver.OrderApi;
import stubserver.Store;

/**
 * My orders (panel 19) by state tab, the order actions of a row or of the detail bar, the order
 * detail (panel 26) and the order tracking (panel 24), against the stand-in server's orders: the
 * seeded user has, newest first, 9005 unpaid, 9004 paid, 9003 shipped, 9002 cancelled, 9001
 * finished.
 */
public class MyOrderTest extends AppTestBase {

    /**
     * The seeded user of the current server, set again for each test after the restart.
     */
    private Store.User user;

    @Before
    public void freshServer() {
        // The shared server is stopped and replaced before login(), so the session is opened on
        // the new server.
        server.stop();
        server = new ApiServer().start();
        login();
        user = server.store.users.get(0);
    }

    /** The user's order on the server (null once deleted). */
    private OrderApi.Order order(String id) {
        // Returns the first order whose id matches.
        for (OrderApi.Order o : MyOrderApi.orders(user)) if (o.order_id.equals(id)) return o;
        return null;
    }

    private MyOrderActivity openOrders(String page) {
        Bundle extras = new Bundle();
        extras.putString("open_page", page);
        // With no page name, no extras are passed and the screen opens on its default tab.
        MyOrderActivity orders = openPanel(19, page == null ? null : extras);
        // Done when the list has rows, or when the blank page shows for an empty tab.
        waitFor(() -> list(orders).getItemCount() > 0 || shown(page(orders), R.id.blank_layout));
        return orders;
    }

    private static View page(MyOrderActivity orders) {
        ViewPager pager = (ViewPager) orders.findViewById(R.id.vp_my_order_view_pager);
        // Reads the view of the fragment the adapter gives for the pager's current index, so after
        // a tab change the helpers follow the new page.
        return ((FragmentStateTabAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static TRecyclerView list(MyOrderActivity orders) {
        return (TRecyclerView) page(orders).findViewById(R.id.rv_my_all_order_list);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The row view of a list item, scrolled into view. */
    private View row(TRecyclerView list, int position) {
        // The header count is added so that data position 0 maps to the right adapter position.
        int row = position + list.getHeaderViewsCount();
        list.scrollToPosition(row);
        idle(100);
        // One idle does not always bind the row, so the wait keeps polling until its holder
        // exists.
        waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void click(View v) {
        v.performClick();
        // A short idle lets work posted by the click run before the next check.
        idle(10);
    }

    /** The text of ToastUtil's latest toast (a custom view), null before any. */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_message)).getText().toString();
    }

    private void drag(View v, int dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Starts at the view's centre, in window coordinates.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        // Events go to the root view so that the parents of the list see the gesture too.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten MOVE steps 20 ms apart, each dy/10 further: with dy = 400 the finger moves 40 px per
        // step and ends 400 px lower, a pull-down.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Two seconds of idle lets the refresh request and its answer complete.
        idle(2000);
    }

    /** The dialog shown last, if it is still showing. */
    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A closed dialog counts as none, so tests can assert that nothing is left showing.
        return d != null && d.isShowing() ? d : null;
    }

    private static View button(Dialog d, int id) {
        return d.findViewById(id);
    }

    /**
     * What the dialog's confirm button would do: its label is a blank hidden string, so the dialog
     * shows no button and gives it no click listener (see receiptAndDelete...).
     */
    private void confirmHidden(Dialog d) throws Exception {
        // Reads the dialog's private rightListener field by reflection and calls it with the
        // hidden button as the clicked view. It then dismisses the dialog itself.
        Field confirm = CommonAlertDialog.class.getDeclaredField("rightListener");
        confirm.setAccessible(true);
        ((View.OnClickListener) confirm.get(d)).onClick(button(d, R.id.tv_common_alert_dialog_right_button));
        d.dismiss();
        idle(10);
    }

    /**
     * The grey and the highlighted action buttons of an order row, whose tags name the action they
     * perform.
     */
    private static final int GREY = R.id.tv_btn_my_order_list_item_grey, SUBMIT = R.id.tv_btn_my_order_list_item_submit;

    @Test
    public void myOrdersShowEachStateTabAndFollowTheServerOnPullDown() {
        MyOrderActivity orders = openOrders(null);
        TabLayout tabs = (TabLayout) orders.findViewById(R.id.tl_my_order_tabs);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("待收货", tabs.getTabAt(3).getText().toString());
        assertEquals(5, list(orders).getItemCount());
        View unpaid = row(list(orders), 0);
        assertEquals("日本东京保税仓", text(unpaid, R.id.tv_my_order_warehouse_name));
        assertEquals("待付款", text(unpaid, R.id.tv_my_order_order_state));
        assertEquals("共1件商品", text(unpaid, R.id.tv_my_order_order_size_area));
        assertEquals("￥129.00", text(unpaid, R.id.tv_my_order_order_total_price));
        assertEquals("(含运费￥0.00)", text(unpaid, R.id.tv_my_order_order_freight_charge_area));
        View good = ((ViewGroup) unpaid.findViewById(R.id.rv_my_order_good_list)).getChildAt(0);
        assertEquals("花王纸尿裤L54片", text(good, R.id.tv_my_order_good_title));
        assertEquals("M/L/XL", text(good, R.id.tv_my_order_good_sku_info));
        assertEquals("x1", text(good, R.id.tv_my_order_good_num));
        assertEquals("(含运费￥10.00)", text(row(list(orders), 1), R.id.tv_my_order_order_freight_charge_area));
        assertEquals("共3件商品", text(row(list(orders), 4), R.id.tv_my_order_order_size_area));

        // the "to be sent" tab: the paid order, with no buttons (a paid order is not cancelled here)
        click(((ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(2)));
        ViewPager pager = (ViewPager) orders.findViewById(R.id.vp_my_order_view_pager);
        for (int frame = 0; frame < 60; frame++) { // Robolectric draws no frames: run the pager's slide
            idle(16);
            pager.computeScroll();
        }
        // The pager has settled on page 2 once it has scrolled two page widths.
        assertEquals(2 * pager.getWidth(), pager.getScrollX());
        waitFor(() -> list(orders).getItemCount() == 1);
        View paid = row(list(orders), 0);
        assertEquals("待发货", text(paid, R.id.tv_my_order_order_state));
        assertFalse(shown(paid, R.id.vg_my_order_list_item_controlbar));

        // the warehouse ships it: a pull down shows the tab empty
        order("9004").type = "notreceive";
        drag(list(orders), 400);
        waitFor(() -> shown(page(orders), R.id.blank_layout));
        assertEquals("您还没有相关订单", text(page(orders), R.id.tv_blank_layout_message));
        assertEquals(0, list(orders).getItemCount());
    }

    @Test
    public void openPageSelectsItsTabAndTheListPagesOn() {
        OrderApi.Order shipped = order("9003");
        for (int i = 0; i < 22; i++) {
            // A JSON round trip gives an independent copy, so setting order_id leaves 9003
            // untouched. Ids 8000 to 8021 give the shipped tab 1 + 22 = 23 orders: 20 on the first
            // page and 3 on the next.
            OrderApi.Order copy = JSON.parseObject(JSON.toJSONString(shipped), OrderApi.Order.class);
            copy.order_id = String.valueOf(8000 + i);
            OrderApi.orders(user).add(copy);
        }
        MyOrderActivity orders = openOrders("notreceive");
        // "notreceive" selects the pager's page 3.
        assertEquals(3, ((ViewPager) orders.findViewById(R.id.vp_my_order_view_pager)).getCurrentItem());
        TRecyclerView list = list(orders);
        assertEquals(20, list.getItemCount());
        assertEquals("待收货", text(row(list, 0), R.id.tv_my_order_order_state));
        list.smoothScrollToPosition(list.getHeaderViewsCount() + list.getItemCount() + list.getFooterViewsCount() - 1);
        waitFor(() -> {
            idle(100);
            return list.getItemCount() == 23;
        });
    }

    @Test
    public void cancelAsksForAReasonAndTheListFollows() {
        MyOrderActivity orders = openOrders(null);
        click(row(list(orders), 0).findViewById(GREY));
        CancelOrderDialog reasons = (CancelOrderDialog) dialog();
        TRecyclerView reasonList = (TRecyclerView) reasons.findViewById(R.id.rv_order_detail_cancel_order_reasons);
        assertEquals(7, reasonList.getAdapter().getItemCount());
        // The reasons dialog has an empty message above its list.
        assertEquals("", text(reasons.getWindow().getDecorView(), R.id.tv_common_alert_dialog_message));

        // confirming with no reason picked keeps the dialog and sends nothing
        click(button(reasons, R.id.tv_common_alert_dialog_right_button));
        // Confirming without a reason only shows a blank toast.
        assertEquals("", toast());
        assertTrue(reasons.isShowing());
        assertEquals("notpay", order("9005").type);

        // Idling lays out the reasons list before its children are read.
        idle(100);
        assertEquals("拍错了", text(reasonList.getChildAt(3), R.id.tv_content));
        // Picking position 3 makes the server record cancel_reason "4", as checked below.
        click(reasonList.getChildAt(3));
        click(button(reasons, R.id.tv_common_alert_dialog_right_button));
        assertFalse(reasons.isShowing());
        waitFor(() -> "订单取消成功".equals(toast()));
        assertEquals("canceled", order("9005").type);
        assertEquals("4", MyOrderApi.steps(order("9005")).getString("cancel_reason"));
        waitFor(() -> "已取消".equals(text(row(list(orders), 0), R.id.tv_my_order_order_state)));
        // Once cancelled, the grey button's tag turns to the delete action and the submit button
        // is hidden.
        assertEquals(OrderActionHelper.ACTION_DELETE, row(list(orders), 0).findViewById(GREY).getTag());
        assertFalse(shown(row(list(orders), 0), SUBMIT));
    }

    @Test
    public void payOpensPayTypeForTheOrder() {
        MyOrderActivity orders = openOrders("notpay");
        click(row(list(orders), 0).findViewById(SUBMIT));
        // peek leaves the intent in place, so nextStarted below can still start that activity.
        Intent pay = shadowOf(orders).peekNextStartedActivity();
        assertEquals("com.brasabex.hgcang.order.OrderPayTypeActivity", pay.getComponent().getClassName());
        // Extra keys are spelled as the pay screen reads them.
        assertEquals("9005", pay.getStringExtra("ORTER_ID_KEY"));
        assertEquals(order("9005").order_sn, pay.getStringExtra("orter_code_key"));
        assertEquals("花王纸尿裤L54片", pay.getStringExtra("product_name_key"));
        Activity payType = nextStarted();
        waitFor(() -> text(payType, R.id.pay_choice_type_total_price).length() > 0);
        assertEquals("￥129.00元", text(payType, R.id.pay_choice_type_total_price));
    }

    @Test
    public void anOrderWithoutGoodsStillOpensPayType() {
        // With no goods, the product name extra is an empty string and the pay screen still opens.
        order("9005").goodslist.clear();
        MyOrderActivity orders = openOrders("notpay");
        click(row(list(orders), 0).findViewById(SUBMIT));
        Intent pay = shadowOf(orders).peekNextStartedActivity();
        assertEquals("9005", pay.getStringExtra("ORTER_ID_KEY"));
        assertEquals("", pay.getStringExtra("product_name_key"));
    }

    /**
     * The receipt and delete dialogs' labels are blank hidden strings, which hide their buttons: a
     * user can only back out. The test presses the hidden confirm buttons to check what follows.
     */
    @Test
    public void receiptAndDeleteDialogsShowNoButtonsWhatFollowsTheirConfirm() throws Exception {
        MyOrderActivity orders = openOrders("notreceive");
        click(row(list(orders), 0).findViewById(SUBMIT));
        Dialog receipt = dialog();
        assertFalse(shown(receipt.getWindow().getDecorView(), R.id.tv_common_alert_dialog_left_button));
        assertFalse(shown(receipt.getWindow().getDecorView(), R.id.tv_common_alert_dialog_right_button));
        confirmHidden(receipt);
        waitFor(() -> "确认收货成功".equals(toast()));
        assertEquals("finished", order("9003").type);
        assertTrue(MyOrderApi.steps(order("9003")).containsKey("receive"));
        // The received order leaves the to-be-received tab, which turns blank.
        waitFor(() -> shown(page(orders), R.id.blank_layout));

        orders.finish();
        // The list is closed and back() returns before the whole list is opened again.
        back();
        MyOrderActivity all = openOrders(null);
        // The order list is newest first and the received order keeps its place, so row 2 is 9003,
        // now finished.
        View finished = row(list(all), 2);
        assertEquals("已完成", text(finished, R.id.tv_my_order_order_state));
        click(finished.findViewById(SUBMIT));
        Dialog delete = dialog();
        assertFalse(shown(delete.getWindow().getDecorView(), R.id.tv_common_alert_dialog_right_button));
        confirmHidden(delete);
        waitFor(() -> "订单删除成功".equals(toast()));
        assertEquals(null, order("9003"));
        // The deleted order is gone from the server, and the list drops from 5 to 4.
        waitFor(() -> list(all).getItemCount() == 4);
    }

    @Test
    public void trackingShowsTheStepsOfTheOrderNewestFirst() {
        MyOrderActivity orders = openOrders(null);
        // Row 2 is the shipped order, whose grey button opens tracking with three steps. Row 4 is
        // the finished order, with four steps.
        click(row(list(orders), 2).findViewById(GREY));
        OrderTrackActivity track = nextStarted();
        TRecyclerView steps = (TRecyclerView) track.findViewById(R.id.rv_order_track_list_view);
        waitFor(() -> steps.getAdapter().getItemCount() == 3);
        assertEquals("待收货", text(track, R.id.tv_order_track_status_value));
        assertEquals("中通快递", text(track, R.id.tv_order_track_express_value));
        assertEquals("ZT2000000003", text(track, R.id.tv_order_track_id_value));
        idle(100);
        // Steps are listed newest first, so child 0 is the shipping step and child 2 the
        // submission, timed with the order's add_time.
        assertEquals("您的订单已由德国法兰克福仓发出，中通快递运单号：ZT2000000003", text(steps.getChildAt(0), R.id.tv_order_track_item_detail));
        assertEquals("您的订单已提交，等待付款", text(steps.getChildAt(2), R.id.tv_order_track_item_detail));
        assertEquals(order("9003").add_time, text(steps.getChildAt(2), R.id.tv_order_track_item_time));
        ImageView first = (ImageView) steps.getChildAt(0).findViewById(R.id.iv_order_track_item_icon);
        assertEquals(R.drawable.shape_bg_solid_main_corner_8dp_width_16dp_height_16dp, shadowOf(first.getDrawable()).getCreatedFromResId());

        // a finished order: the received step first, with the tick
        track.finish();
        back();
        click(row(list(orders), 4).findViewById(GREY));
        OrderTrackActivity done = nextStarted();
        TRecyclerView doneSteps = (TRecyclerView) done.findViewById(R.id.rv_order_track_list_view);
        waitFor(() -> doneSteps.getAdapter().getItemCount() == 4);
        idle(100);
        assertEquals("您的订单已签收，感谢您的购买", text(doneSteps.getChildAt(0), R.id.tv_order_track_item_detail));
        ImageView tick = (ImageView) doneSteps.getChildAt(0).findViewById(R.id.iv_order_track_item_icon);
        assertEquals(R.drawable.ic_selected_press, shadowOf(tick.getDrawable()).getCreatedFromResId());
    }

    private OrderDetailActivity openDetail(MyOrderActivity orders, int position) {
        click(row(list(orders), position));
        OrderDetailActivity detail = nextStarted();
        // The status view may not exist until the detail layout is in place, hence the null check
        // before reading its text.
        waitFor(() -> detail.findViewById(R.id.tv_order_detail_status_value) != null
                && text(detail, R.id.tv_order_detail_status_value).length() > 0);
        // Extra idle time lets the rest of the detail bind before it is read.
        idle(400);
        return detail;
    }

    @Test
    public void detailShowsTheUnpaidOrderWithItsCountdownAndAGoodOpensItsDetail() {
        OrderDetailActivity detail = openDetail(openOrders(null), 0);
        assertEquals("等待买家付款", text(detail, R.id.tv_order_detail_head_noti_title));
        // The countdown must show 24 or 25 whole minutes left, with any seconds.
        assertTrue(text(detail, R.id.tv_order_detail_head_noti_brief_count_down).matches("00:2[45]:\\d\\d"));
        assertEquals("王小海", text(detail, R.id.tv_order_detail_receiver_name));
        assertEquals("138****8000", text(detail, R.id.tv_order_detail_receiver_phone));
        assertEquals("上海上海市浦东新区世纪大道100号", text(detail, R.id.tv_order_detail_receiver_address));
        assertEquals("待付款", text(detail, R.id.tv_order_detail_status_value));
        assertEquals(order("9005").order_sn, text(detail, R.id.tv_order_detail_status_order_code_vaule));
        assertFalse(shown(detail.getWindow().getDecorView(), R.id.tv_order_detail_status_express_id_key));
        assertEquals(OrderActionHelper.ACTION_PAY, detail.findViewById(R.id.tv_order_detail_control_bar_btn_submit).getTag());

        TRecyclerView goods = (TRecyclerView) detail.findViewById(R.id.rv_order_detail_good_list_view);
        View good = row(goods, 0);
        assertEquals("花王纸尿裤L54片", text(good, R.id.tv_order_detail_good_list_item_title));
        assertEquals("税率11.9%", text(good, R.id.tv_order_detail_good_list_item_tax));
        row(goods, 1);
        assertEquals("￥129.00", text(detail, R.id.tv_order_detail_payment_total_price_value));
        assertEquals("全场包邮", text(detail, R.id.tv_order_detail_payment_express_detail));
        TextView fee = (TextView) detail.findViewById(R.id.tv_order_detail_payment_express_price_value);
        // Free shipping shows the fee struck through.
        assertTrue((fee.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("￥15.35", text(detail, R.id.tv_order_detail_payment_tax_value));
        assertEquals("关税≤50.00免征", text(detail, R.id.tv_order_detail_payment_tax_detail));
        assertEquals("-￥0.00", text(detail, R.id.tv_order_detail_payment_coupon_value));
        assertEquals("￥129.00", text(detail, R.id.tv_order_detail_payment_final_price_value));
        click(row(goods, 0));
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.brasabex.hgcang.gooddetail.GoodDetailActivity", opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("detail_goods_id"));
    }

    @Test
    public void aPaidOrderUnderTheFreeAmountPaysShippingAndOffersNoAction() {
        OrderDetailActivity detail = openDetail(openOrders(null), 1);
        assertFalse(shown(detail.getWindow().getDecorView(), R.id.vg_order_detail_notification));
        assertEquals("待发货", text(detail, R.id.tv_order_detail_status_value));
        assertFalse(shown(detail.getWindow().getDecorView(), R.id.vg_order_detail_control_bar));
        row((TRecyclerView) detail.findViewById(R.id.rv_order_detail_good_list_view), 1);
        assertEquals("支付宝", text(detail, R.id.tv_order_detail_payment_type_value));
        TextView fee = (TextView) detail.findViewById(R.id.tv_order_detail_payment_express_price_value);
        assertEquals("￥10.00", fee.getText().toString());
        assertFalse(shown(detail.getWindow().getDecorView(), R.id.tv_order_detail_payment_express_detail));
        // The fee must carry none of the strike, underline or bold flags, so no styling is left
        // over from a free-shipping order.
        assertEquals(0, fee.getPaintFlags() & (Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG));
        assertEquals("￥79.00", text(detail, R.id.tv_order_detail_payment_final_price_value));
    }

    @Test
    public void anUnpaidOrderIsClosedWhenItsTimeRunsOut() {
        MyOrderActivity orders = openOrders(null);
        // The deadline is set two seconds ahead before the detail opens, and the three-second idle
        // below carries the screen past it.
        order("9005").pay_deadline = System.currentTimeMillis() + 2000;
        OrderDetailActivity detail = openDetail(orders, 0);
        idle(3000);
        waitFor(() -> "订单超时关闭".equals(toast()));
        assertEquals("canceled", order("9005").type);
        // A timed-out close is recorded with cancel_reason "7".
        assertEquals("7", MyOrderApi.steps(order("9005")).getString("cancel_reason"));
        assertEquals("交易关闭", text(detail, R.id.tv_order_detail_head_noti_title));
        assertEquals("超时关闭", text(detail, R.id.tv_order_detail_head_noti_brief));
        assertEquals("已取消", text(detail, R.id.tv_order_detail_status_value));
        assertEquals(OrderActionHelper.ACTION_DELETE, detail.findViewById(R.id.tv_order_detail_control_bar_btn_grey).getTag());
        assertFalse(shown(detail.getWindow().getDecorView(), R.id.tv_order_detail_control_bar_btn_submit));
    }

    @Test
    public void detailActionsChangeTheOrderAndTheListFollows() throws Exception {
        MyOrderActivity orders = openOrders(null);
        OrderDetailActivity detail = openDetail(orders, 2);
        assertEquals("ZT2000000003", text(detail, R.id.tv_order_detail_status_express_id_vaule));
        click(detail.findViewById(R.id.tv_order_detail_control_bar_btn_submit));
        confirmHidden(dialog());
        waitFor(() -> "已完成".equals(text(detail, R.id.tv_order_detail_status_value)));
        assertEquals("确认收货成功", toast());
        assertEquals(OrderActionHelper.ACTION_DELETE, detail.findViewById(R.id.tv_order_detail_control_bar_btn_submit).getTag());

        click(detail.findViewById(R.id.tv_order_detail_control_bar_btn_submit));
        confirmHidden(dialog());
        waitFor(detail::isFinishing);
        // The detail finishes with RESULT_ORDER_CHANGED, and the list reloads to four orders once
        // shown again.
        assertEquals(MyOrderFragment.RESULT_ORDER_CHANGED, shadowOf(detail).getResultCode());
        assertEquals(orders, back());
        waitFor(() -> list(orders).getItemCount() == 4);
        assertEquals(null, order("9003"));
    }

    @Test
    public void theServerRefusingAnActionOrAnOrderLeavesThingsAsTheyWere() {
        MyOrderActivity orders = openOrders(null);
        // cancelled meanwhile elsewhere: this row still offers to cancel
        order("9005").type = "canceled";
        click(row(list(orders), 0).findViewById(GREY));
        CancelOrderDialog reasons = (CancelOrderDialog) dialog();
        idle(100);
        click(((ViewGroup) reasons.findViewById(R.id.rv_order_detail_cancel_order_reasons)).getChildAt(0));
        click(button(reasons, R.id.tv_common_alert_dialog_right_button));
        waitFor(() -> "order参数错误".equals(toast()));
        assertEquals(null, MyOrderApi.steps(order("9005")).getString("cancel_reason"));
        // After a refusal no dialog is left showing and no cancel reason is recorded.
        assertTrue(dialog() == null);

        Bundle extras = new Bundle();
        // An order id the server does not have: the detail shows a toast and keeps its status
        // empty.
        extras.putString("order_id", "424242");
        OrderDetailActivity unknown = openPanel(26, extras);
        waitFor(() -> "订单不存在".equals(toast()));
        assertTrue(dialog() == null);
        assertEquals("", text(unknown, R.id.tv_order_detail_status_value));
    }
}
