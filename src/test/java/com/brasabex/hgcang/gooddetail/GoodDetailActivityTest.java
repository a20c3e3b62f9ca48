/*
 * Tests the goods detail screen in Robolectric against the local server the base class runs.
 * open() starts the screen with a goods id and waits until the title is filled, which means the
 * detail request has come back. The tests then click bottom-bar buttons, the quantity board's plus
 * button and dialog controls, and they drag the split container. Toasts, started intents and cart
 * contents read back from the server store show the results. Clicks run the main looper until
 * idle, so posted work (dialogs, toasts, starts) is done before an assertion reads it. After each
 * test every open activity is finished and the user is logged out, because that state would
 * otherwise carry into the next test.
 */
package com.brasabex.hgcang.gooddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.config.HelpUrls;
import com.brasabex.hgcang.views.ItemNumberEditView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import com.alibaba.fastjson.JSONObject;
import com.brasabex.hgcang.util.UserManager;

import stubserver.CartApi;
import stubserver.Store;

/**
 * Goods 101, 104, 105, 106, 107 and 108 are seeded on the server with the titles, prices, stock
 * and warehouses the assertions expect; 999 is absent.
 */
public class GoodDetailActivityTest extends AppTestBase {

    /** The app's singletons outlive a test: Android would destroy the screens, and the user logs out. */
    @After
    public void closeScreensAndLogout() {
        // Finishes the activity on top and steps back, repeating until top() returns null, so the
        // next test starts with no screens open.
        while (top() != null) {
            top().finish();
            back();
        }
        UserManager.getInstance().logout();
    }

    /**
     * Panel 15 is the detail screen. The extras carry the goods id and whether the screen was
     * opened from the cart; the cart-button tests show that this flag changes what that button
     * does.
     */
    private GoodDetailActivity open(String goodsId, boolean fromCart) {
        Bundle extras = new Bundle();
        extras.putString("detail_goods_id", goodsId);
        extras.putBoolean("shopping_car_to_good_detail_flag", fromCart);
        GoodDetailActivity activity = openPanel(15, extras);
        // A non-empty title means the detail response has been drawn; tests that expect the load
        // to fail open the panel directly instead.
        waitFor(() -> text(activity, R.id.tv_good_detail_good_title).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click runs the work the click posted, so dialogs, toasts and started
     * activities exist before the caller checks them.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the quantity board from the bottom bar and returns it. */
    private static GoodDetailConfirmBoard board(Activity activity, int buttonId) {
        click(activity.getWindow().getDecorView(), buttonId);
        // The board is the newest dialog, because the click has just shown it.
        return (GoodDetailConfirmBoard) ShadowDialog.getLatestDialog();
    }

    private static void plus(Dialog board, int times) {
        // Each click hits the plus control inside the board's number editor and idles, so the
        // count and the limit checks update between clicks.
        for (int i = 0; i < times; i++) click(board.findViewById(R.id.inev_good_detail_edit_number), R.id.tv_item_number_plus);
    }

    /** The text of the latest toast (ToastUtil's own layout). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown; the text is read from the toast's custom
        // view, because ToastUtil lays the message out itself.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString();
    }

    private static Store.User user() {
        // The first seeded user, whose phone and password are typed into the login screen and
        // whose cart lines are read back.
        return server.store.users.get(0);
    }

    private static Intent nextIntent() {
        // Idles first, because a started activity may be posted; returns null when nothing was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void loadShowsImagesInfoAndShippingTax() {
        GoodDetailActivity activity = open("101", false);

        assertEquals("花王纸尿裤L54片", text(activity, R.id.tv_good_detail_good_title));
        assertEquals("日本东京保税仓", text(activity, R.id.tv_good_detail_good_warehouse_name));
        TextView market = (TextView) activity.findViewById(R.id.tv_good_detail_market_price);
        assertEquals("￥178.00", market.getText().toString());
        // The market price is drawn struck through, beside the shop price below it.
        assertTrue((market.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("￥129.00", text(activity, R.id.tv_good_detail_shop_price));
        assertEquals("配送至全国免费", text(activity, R.id.tv_good_detail_shipping_charge));
        assertEquals("本商品适用税率为11.9%，若订单总税额≤50元则免税，直接下单可免税哦！",
                text(activity, R.id.tv_good_detail_Tariff_info));
        // A good in stock keeps the out-of-stock label hidden and the buy-now button clickable.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_good_detail_out_of_stock).getVisibility());
        assertTrue(activity.findViewById(R.id.tv_good_detail_buy_now_car_btn).isClickable());
        // The loading dialog shown during the request must be dismissed once the detail has
        // arrived.
        assertNull("loading dialog hidden", visibleDialog());
    }

    private static Dialog visibleDialog() {
        // The latest dialog counts only while it is still showing, so a dismissed loading dialog
        // gives null.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    @Test
    public void goodOutOfStockShowsSoAndItsButtonsDoNothing() {
        // Goods 106 is seeded out of stock, so the label is shown and both buy buttons lose their
        // clickable state.
        GoodDetailActivity activity = open("106", false);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_good_detail_out_of_stock).getVisibility());
        assertFalse(activity.findViewById(R.id.tv_good_detail_add_to_shopping_car_btn).isClickable());
        assertFalse(activity.findViewById(R.id.tv_good_detail_buy_now_car_btn).isClickable());
    }

    @Test
    public void shippingLineOpensTheTaxPage() {
        GoodDetailActivity activity = open("101", false);

        click(activity.getWindow().getDecorView(), R.id.ll_good_detail_shipping_info_board);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GoodDetailDialog);
        WebView web = dialog.findViewById(R.id.wv_good_detail_info_webview);
        // The tax help page is loaded with &source=android appended to the configured URL.
        assertEquals(HelpUrls.TAX_FREE_URL + "&source=android", shadowOf(web).getLastLoadedUrl());
        click(dialog.getWindow().getDecorView(), R.id.tv_good_detail_board_close_btn);
        assertFalse(dialog.isShowing());
    }

    /** Drags the container by dy in steps, slowly, then lets go and lets the page settle. */
    private static void drag(View container, float fromY, float dy) {
        // Every move event shares the down time t and steps its event time by 100 ms, so the
        // gesture lasts about 3 seconds.
        long t = SystemClock.uptimeMillis();
        float y = fromY;
        container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Thirty equal steps of dy/30; for dy = -700 each step is about -23 px, which keeps the
        // finger speed low when it lifts.
        for (int i = 1; i <= 30; i++) {
            y += dy / 30;
            container.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 3100, MotionEvent.ACTION_UP, 100, y, 0));
        // One second of looper time lets the container's settle animation finish before the test
        // reads the page index.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pullingUpPastTheBottomShowsTheImageDetailPagesAndPullingDownComesBack() {
        GoodDetailActivity activity = open("101", false);
        GoodDetailLayoutContainer container = (GoodDetailLayoutContainer) activity.findViewById(R.id.svc_good_detail_main_container);
        ScrollView page0 = (ScrollView) container.getChildAt(0);
        // Drags are given as fractions of the container height, so they do not depend on the
        // screen size Robolectric uses.
        int h = container.getHeight();

        // Page 0 is not yet scrolled to its end, so the container leaves the drag to the
        // ScrollView and the tab layout of page 1 is not inflated (null below).
        drag(container, h * 0.8f, -h * 0.7f); // not at the bottom yet: the page only scrolls
        assertNull(activity.findViewById(R.id.tl_good_detail_img_detail_tab_layout));

        // The largest scroll offset is the content height minus the viewport height, so this puts
        // page 0 exactly at its bottom.
        page0.scrollTo(0, page0.getChildAt(0).getMeasuredHeight() - page0.getMeasuredHeight());
        // The same upward drag now starts at the bottom of page 0 and moves the container to page
        // 1.
        drag(container, h * 0.8f, -h * 0.7f);

        assertEquals(1, container.mCurrentViewIndex);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_good_detail_back_top_button).getVisibility());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tl_good_detail_img_detail_tab_layout);
        // All three tabs load the same page URL with a different fenlicore_a value: desc, param or
        // bondedFaq.
        String page = "http://127.0.0.1:18090/?fenlicore_c=Goods&m=Hwshop&goodsid=101&fenlicore_a=";
        WebView desc = (WebView) activity.findViewById(R.id.wv_good_detail_desc_webview);
        assertEquals(page + "desc", shadowOf(desc).getLastLoadedUrl());
        // Choosing a tab loads its web view and shows it, while the previous tab's web view is
        // hidden.
        tabs.getTabAt(1).select();
        WebView param = (WebView) activity.findViewById(R.id.wv_good_detail_product_param_webview);
        assertEquals(page + "param", shadowOf(param).getLastLoadedUrl());
        assertEquals(View.VISIBLE, param.getVisibility());
        assertEquals(View.GONE, desc.getVisibility());
        tabs.getTabAt(2).select();
        WebView faq = (WebView) activity.findViewById(R.id.wv_good_detail_bonded_faq_webview);
        assertEquals(page + "bondedFaq", shadowOf(faq).getLastLoadedUrl());

        // A downward drag from 30% of the height by 60% takes the container back to page 0 and
        // hides the back-to-top button.
        drag(container, h * 0.3f, h * 0.6f);

        assertEquals(0, container.mCurrentViewIndex);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_good_detail_back_top_button).getVisibility());
    }

    /** 104 comes from a direct-mail warehouse: it has no bonded FAQ page, and its tab stays empty. */
    @Test
    public void aGoodWithoutAnFaqPageShowsItsTabEmpty() {
        // The same steps as the test above bring goods 104 to page 1 before its FAQ tab is chosen.
        GoodDetailActivity activity = open("104", false);
        GoodDetailLayoutContainer container = (GoodDetailLayoutContainer) activity.findViewById(R.id.svc_good_detail_main_container);
        ScrollView page0 = (ScrollView) container.getChildAt(0);
        page0.scrollTo(0, page0.getChildAt(0).getMeasuredHeight() - page0.getMeasuredHeight());
        drag(container, container.getHeight() * 0.8f, -container.getHeight() * 0.7f);

        ((TabLayout) activity.findViewById(R.id.tl_good_detail_img_detail_tab_layout)).getTabAt(2).select();
        WebView faq = (WebView) activity.findViewById(R.id.wv_good_detail_bonded_faq_webview);
        assertEquals(View.VISIBLE, faq.getVisibility());
        // The FAQ tab is shown but nothing is loaded into it.
        assertNull(shadowOf(faq).getLastLoadedUrl());
    }

    @Test
    public void quantityBoardCountsUpToTheStockAndBuyNowStopsAboveTheLimit() {
        // The board starts at 1, and the order total is the count times the unit price of 139.00.
        GoodDetailActivity activity = open("107", false); // 139.00, 60 in stock
        GoodDetailConfirmBoard board = board(activity, R.id.tv_good_detail_buy_now_car_btn);
        TextView confirm = board.findViewById(R.id.tv_good_detail_board_confirm_btn);
        TextView count = board.findViewById(R.id.tv_item_number_display);
        assertEquals("1", count.getText().toString());

        // At 7 the total of 973 is allowed: confirm stays clickable and the limit alert stays
        // hidden.
        plus(board, 6); // 7 x 139 = 973
        assertTrue(confirm.isClickable());
        assertEquals(View.GONE, board.findViewById(R.id.tv_good_detail_alert_view).getVisibility());
        // At 8 the total of 1112 is over the buy-now limit, so confirm stops being clickable and
        // the alert is shown; the limit lies between these two totals.
        plus(board, 1); // 8 x 139 = 1112
        assertFalse(confirm.isClickable());
        assertEquals(View.VISIBLE, board.findViewById(R.id.tv_good_detail_alert_view).getVisibility());
        click(board.getWindow().getDecorView(), R.id.iv_good_detail_board_close_btn);
        assertFalse(board.isShowing());

        // Opening from the add-to-cart button applies no money limit. confirm and count are still
        // the views found on the first board.
        board = board(activity, R.id.tv_good_detail_add_to_shopping_car_btn); // no limit for the cart
        assertTrue(confirm.isClickable());
        // A hundred clicks stop at the 60 in stock, so the count never passes the stock.
        plus(board, 100);
        assertEquals("60", count.getText().toString());
    }

    @Test
    public void addToCartAsksForLoginFirstThenAddsTheGood() {
        GoodDetailActivity activity = open("108", false);
        GoodDetailConfirmBoard board = board(activity, R.id.tv_good_detail_add_to_shopping_car_btn);
        // One click makes the count 2, which is the quantity the cart line must show at the end.
        plus(board, 1);
        click(board.getWindow().getDecorView(), R.id.tv_good_detail_board_confirm_btn);

        // Nobody is logged in, so confirming starts the login screen instead of adding the good.
        Activity login = nextStarted();
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(user().phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(user().password);
        // After a login with the seeded user's phone and password, the pending add goes ahead, and
        // its success toast is awaited.
        click(login.getWindow().getDecorView(), R.id.tv_login_confirm_btn);
        waitFor(() -> activity.getString(R.string.good_detail_add_to_shopping_car_success_toast_msg)
                .equals(toast()));

        List<JSONObject> cart = CartApi.lines(user(), null);
        JSONObject line = cart.stream().filter(l -> "108".equals(l.getString("goods_id"))).findFirst().get();
        // The server cart now holds goods 108 with the 2 chosen on the board.
        assertEquals("2", line.getString("goods_number"));
    }

    /** The cart holds 105 ×2: buy now of 4 orders exactly 4, and the cart's line stays as it was. */
    @Test
    public void buyNowOrdersTheChosenCountWhateverTheCartHolds() {
        // login() from the base class signs the seeded user in, so buy now goes straight to the
        // order confirmation.
        login();
        GoodDetailActivity activity = open("105", false);
        GoodDetailConfirmBoard board = board(activity, R.id.tv_good_detail_buy_now_car_btn);
        // Three clicks raise the count from 1 to 4.
        plus(board, 3);
        click(board.getWindow().getDecorView(), R.id.tv_good_detail_board_confirm_btn);

        // The confirmation screen starts only after the server replies, so the test waits until an
        // activity has been started.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity confirmation = nextStarted();
        assertEquals("OrderConfirmationActivity", confirmation.getClass().getSimpleName());
        waitFor(() -> text(confirmation, R.id.order_confirmation_bottom_price).length() > 0);
        ListView goods = (ListView) confirmation.findViewById(R.id.order_confirmation_commodity_information_listview);
        assertEquals(1, goods.getAdapter().getCount());
        // The single line carries the board's count of 4, not the 2 already in the cart.
        assertEquals("x4", ((TextView) goods.getAdapter().getView(0, null, goods).findViewById(R.id.order_confirmation_shop_count)).getText().toString());
        assertEquals("￥276.00", text(confirmation, R.id.order_confirmation_bottom_price));
        // Buy now leaves the cart untouched: goods 105 still has the seeded 2.
        assertEquals("2", CartApi.lines(user(), null).stream()
                .filter(l -> "105".equals(l.getString("goods_id"))).findFirst().get().getString("goods_number"));
    }

    @Test
    public void buyNowWithTheServerDownEndsLoadingAndSaysSo() {
        login();
        GoodDetailActivity activity = open("105", false);
        GoodDetailConfirmBoard board = board(activity, R.id.tv_good_detail_buy_now_car_btn);
        // With the server stopped, the buy-now request fails at the network level.
        server.stop();
        try {
            click(board.getWindow().getDecorView(), R.id.tv_good_detail_board_confirm_btn);
            String error = activity.getString(R.string.common_network_error);
            waitFor(() -> error.equals(toast()));
            // The failure path must also dismiss the loading dialog.
            assertNull("loading dialog hidden", visibleDialog());
        } finally {
            // Restarted in finally, so later tests find the server running even when an assertion
            // here fails.
            server.start();
        }
    }

    @Test
    public void addingBeyondTheStockToastsTheServersErrorAndEndsLoading() {
        login();
        GoodDetailActivity activity = open("107", false);
        GoodDetailConfirmBoard board = board(activity, R.id.tv_good_detail_add_to_shopping_car_btn);
        // 59 clicks take the count from 1 to 60, the whole stock of 107.
        plus(board, 59);
        click(board.getWindow().getDecorView(), R.id.tv_good_detail_board_confirm_btn);
        String added = activity.getString(R.string.good_detail_add_to_shopping_car_success_toast_msg);
        waitFor(() -> added.equals(toast()));

        // A second add of 1 would make 61, more than the 60 in stock. The server refuses it with
        // code 20001, whose message the app shows as a toast.
        board(activity, R.id.tv_good_detail_add_to_shopping_car_btn);
        click(board.getWindow().getDecorView(), R.id.tv_good_detail_board_confirm_btn);
        String noStock = activity.getString(R.string.api_code_20001_stock_insufficient);
        waitFor(() -> noStock.equals(toast()));

        assertNull("loading dialog hidden", visibleDialog());
        // The refused add leaves the cart at 60.
        assertEquals("60", CartApi.lines(user(), null).stream()
                .filter(l -> "107".equals(l.getString("goods_id"))).findFirst().get().getString("goods_number"));
    }

    @Test
    public void cartButtonOpensTheCartTabAndHomeButtonGoesHome() {
        GoodDetailActivity activity = open("101", false);

        // Opened other than from the cart, the right header button starts the cart activity.
        click(activity.getWindow().getDecorView(), R.id.header_bar_right_container);
        Intent cart = nextIntent();
        assertEquals("com.brasabex.hgcang.shoppingcar.ShoppingCarActivity", cart.getComponent().getClassName());
        // The extra tells the cart activity it came from the detail screen, and SINGLE_TOP reuses
        // a cart activity already on top instead of stacking another.
        assertTrue(cart.getBooleanExtra("good_detail_switch_to_shopping_car_flag", false));
        assertTrue((cart.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

        click(activity.getWindow().getDecorView(), R.id.ll_good_detail_go_to_home_btn);
        Intent home = nextIntent();
        assertEquals("com.brasabex.hgcang.home.HomeActivity", home.getComponent().getClassName());
        // CLEAR_TOP removes the screens above an existing home activity, and the extra tells home
        // to show its home tab.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(home.getBooleanExtra("navi_to_home_tag", false));
    }

    @Test
    public void cartButtonGoesBackWhenOpenedFromTheCart() {
        // Opened with the from-cart flag set, the same header button closes the detail screen
        // instead of starting a new cart activity.
        GoodDetailActivity activity = open("101", true);

        click(activity.getWindow().getDecorView(), R.id.header_bar_right_container);

        assertTrue(activity.isFinishing());
        assertNull(nextIntent());
    }

    @Test
    public void withoutAGoodsIdOrForAnUnknownGoodTheLoadErrorShows() {
        String error = RuntimeEnvironment.getApplication().getString(R.string.good_detail_load_error);
        // With no goods id, the error toast is already there when openPanel returns, so no wait is
        // needed and the title stays empty.
        Activity activity = openPanel(15, new Bundle());
        assertEquals(error, toast());
        assertEquals("", text(activity, R.id.tv_good_detail_good_title));

        // Clearing the first toast keeps the next wait from passing on it.
        ShadowToast.reset();
        Bundle extras = new Bundle();
        extras.putString("detail_goods_id", "999");
        Activity unknown = openPanel(15, extras);
        // For the unknown id 999 the error comes only after the server replies, so the test waits
        // for it and then checks that the loading dialog is gone.
        waitFor(() -> error.equals(toast()));
        assertNull("loading dialog hidden", visibleDialog());
        assertNotNull(unknown);
    }
}
