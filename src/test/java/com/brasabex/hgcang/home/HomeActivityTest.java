/*
 * Tests the home panel in Robolectric against the local server's seeded store. Before each test
 * the store's data is deep-copied, and after it the data is put back. That lets a test remove
 * goods, banners or fields before opening home and still leave the seeds intact. openHome() waits
 * for the category tabs and the first goods page. Touch helpers send real MotionEvents through the
 * root view, and other steps call performClick directly. The intents that taps start are read back
 * from the application shadow. Teardown drives home through pause, stop and destroy, so shared
 * singletons drop it before the next test.
 */
package com.brasabex.hgcang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.config.HelpUrls;
import com.taobao.uikit.feature.view.TRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Home (panel 3): banner, recommend lists, category tabs with their goods, paging, pull to refresh,
 * FAQ link, back to top, welcome logo and search entry, against the stand-in server.
 */
public class HomeActivityTest extends AppTestBase {

    /**
     * A deep copy of the server data as it was before the test; the test itself edits
     * server.store.data freely.
     */
    private JSONObject seeds;
    private HomeActivity home;

    @Before
    public void keepSeeds() {
        // Writing the data to JSON text and parsing it back gives a copy that shares no nested
        // arrays or objects with the live store.
        seeds = JSON.parseObject(server.store.data.toJSONString());
    }

    @After
    public void closeHomeAndRestoreSeeds() {
        // PanelManager and the event bus outlive a test: take home off both
        if (home != null && !home.isDestroyed()) {
            // Going through the instrumentation runs home's own onPause, onStop and onDestroy,
            // where it leaves the shared singletons.
            Instrumentation host = InstrumentationRegistry.getInstrumentation();
            host.callActivityOnPause(home);
            host.callActivityOnStop(home);
            host.callActivityOnDestroy(home);
        }
        // Clearing and then refilling keeps the same data object the server holds, while removing
        // anything a test added.
        server.store.data.clear();
        server.store.data.putAll(seeds);
    }

    /** Opens home as the start does and waits for its goods and tabs. */
    private HomeActivity openHome() {
        // Panel 3 is home; it takes no extras.
        home = openPanel(3, null);
        // Both the tab bar and the goods list must be filled, because they come from separate
        // requests.
        waitFor(() -> tabs().getChildCount() > 0 && list(R.id.rv_home_cate_list).getItemCount() > 0);
        return home;
    }

    private TRecyclerView list(int id) {
        return (TRecyclerView) home.findViewById(id);
    }

    private ViewGroup tabs() {
        return (ViewGroup) home.findViewById(R.id.ll_home_tab_layout);
    }

    /**
     * Advances the main looper's clock by ms, running timers and animations due in that time.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first, because starts may be posted; returns null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Intent intent, String activity, String key, String value) {
        // activity is relative to the app package, for example gooddetail.GoodDetailActivity.
        assertEquals("com.brasabex.hgcang." + activity, intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(key));
    }

    /** The row view of a list item, scrolled into view. */
    private View row(TRecyclerView list, int position) {
        // Adapter positions count the header views first, so item 0 sits at getHeaderViewsCount().
        // Scrolling and idling binds the row, because a view holder is found only for a bound
        // position.
        int row = position + list.getHeaderViewsCount();
        list.scrollToPosition(row);
        idle(100);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger tap in the middle of a view. */
    private void tap(View v) {
        // The tap goes through the root view at the view's centre in window coordinates. The
        // ViewPager then sees a real down/up pair, which performClick would skip.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(10);
    }

    /** A finger drag over a view, from its middle by dy pixels. */
    private void drag(View v, int dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        // All events share the down time t; the up comes 50 ms after the down.
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart, each further by a tenth of dy, then an up at 300 ms: a quick
        // swipe. Two seconds of idling let a fling or refresh finish.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle(2000);
    }

    private static List<String> tabTitles(ViewGroup tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(text(tabs.getChildAt(i), R.id.tv_home_header_tab_item));
        }
        return titles;
    }

    /**
     * Returns the live array inside the store, so changes made to it reach the server's next
     * response.
     */
    private static JSONArray array(JSONObject data, String key) {
        return data.getJSONArray(key);
    }

    @Test
    public void homeShowsTheServersContent() {
        // The second good loses its market price, so its row must show the no-price text (checked
        // at the end).
        array(server.store.data, "goods").getJSONObject(1).remove("market_price");
        openHome();
        assertEquals(2, list(R.id.rv_home_wonderful_activities_list).getItemCount());
        assertEquals(3, list(R.id.rv_home_popular_style_list).getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.pw_home_popular_style_list_progress_wheel).getVisibility());
        // One indicator dot for each of the three seeded banners.
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.dc_home_banner_indicator)).getChildCount());
        // The first tab is the all-goods tab, followed by one tab for each seeded category, and
        // the first tab starts selected.
        assertEquals(List.of("全部", "母婴用品", "美妆个护", "营养保健"), tabTitles(tabs()));
        assertEquals(View.VISIBLE, tabs().getChildAt(0).findViewById(R.id.v_home_header_tab_item_indicator).getVisibility());
        // every good on sale, drawn with its prices, discount and warehouse; a missing price says so
        assertEquals(9, list(R.id.rv_home_cate_list).getItemCount());
        View first = row(list(R.id.rv_home_cate_list), 0);
        assertEquals("花王纸尿裤L54片", text(first, R.id.tv_home_cate_good_title));
        assertEquals("￥129.00", text(first, R.id.tv_home_cate_good_shop_price));
        assertEquals("￥178.00", text(first, R.id.tv_home_cate_good_market_price));
        assertEquals("7.2折", text(first, R.id.iv_home_cate_discount));
        assertEquals("日本东京保税仓", text(first, R.id.tv_home_cate_warehouse_name));
        assertEquals("暂无价格", text(row(list(R.id.rv_home_cate_list), 1), R.id.tv_home_cate_good_market_price));
    }

    @Test
    public void bannerOpensItsGoodOrItsPage() {
        // a slide with no good and no link is only a picture: tapping it opens nothing
        array(server.store.data, "home_banners").add(new JSONObject()
                .fluentPut("ad_name", "图").fluentPut("ad_code", "").fluentPut("goodsid", "").fluentPut("ad_link", ""));
        openHome();
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.sb_home_banner)).getChildAt(0);
        tap(pager);
        // The first slide has a goods id, so tapping it opens that good's detail.
        assertOpens(started(), "gooddetail.GoodDetailActivity", "detail_goods_id", "101");
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        idle(100);
        tap(pager);
        Intent page = started();
        // The second slide has a link, so it opens the web page and passes the slide's name as the
        // title.
        assertOpens(page, "js.interaction.HtmlActivity", "webview_load_url", "http://127.0.0.1:18090/h5/korea.html");
        assertEquals("韩国美妆节", page.getStringExtra("webview_title"));
        // Two slides further on is the fourth slide, the empty one added above, so the tap starts
        // nothing.
        pager.setCurrentItem(pager.getCurrentItem() + 2, false);
        idle(100);
        tap(pager);
        assertNull(started());
    }

    @Test
    public void recommendItemsOpenTheirGoodOrPage() {
        openHome();
        TRecyclerView activities = list(R.id.rv_home_wonderful_activities_list);
        // Children are clicked directly; they are in view after openHome, so no scrolling is
        // needed.
        activities.getChildAt(0).performClick();
        assertOpens(started(), "js.interaction.HtmlActivity", "webview_load_url", "http://127.0.0.1:18090/h5/baby.html");
        activities.getChildAt(1).performClick();
        assertOpens(started(), "gooddetail.GoodDetailActivity", "detail_goods_id", "107");
        list(R.id.rv_home_popular_style_list).getChildAt(2).performClick();
        assertOpens(started(), "gooddetail.GoodDetailActivity", "detail_goods_id", "105");
    }

    @Test
    public void tabShowsItsCategorysGoodsAndAGoodOpensItsDetail() {
        openHome();
        // Tab 2 is a single category whose seeded goods number 3, and the list reloads with only
        // those.
        tabs().getChildAt(2).performClick();
        TRecyclerView goods = list(R.id.rv_home_cate_list);
        waitFor(() -> goods.getItemCount() == 3);
        // The indicator moves to the chosen tab, and the tab count stays 4 because choosing a tab
        // does not rebuild the bar.
        assertEquals(View.VISIBLE, tabs().getChildAt(2).findViewById(R.id.v_home_header_tab_item_indicator).getVisibility());
        assertEquals(View.GONE, tabs().getChildAt(0).findViewById(R.id.v_home_header_tab_item_indicator).getVisibility());
        assertEquals(4, tabs().getChildCount());
        assertEquals("吕洗发水550ml", text(row(goods, 1), R.id.tv_home_cate_good_title));
        row(goods, 1).performClick();
        assertOpens(started(), "gooddetail.GoodDetailActivity", "detail_goods_id", "105");
    }

    /** 109, the last good, has no discount or warehouse: the row that showed another good shows none for it. */
    @Test
    public void aRecycledRowShowsNoDiscountOrWarehouseForAGoodWithout() {
        // Index 8 is the ninth good, 109; its discount and warehouse fields are removed.
        array(server.store.data, "goods").getJSONObject(8).fluentRemove("discount").fluentRemove("warehouse_name");
        openHome();
        TRecyclerView goods = list(R.id.rv_home_cate_list);
        // Scrolling far down makes the list reuse row views that have already shown other goods,
        // so row 8 is bound to a recycled holder.
        drag(goods, -3000);
        View last = row(goods, 8);
        // Empty texts show that binding clears these fields when the good lacks them, instead of
        // leaving the previous good's values.
        assertEquals("", text(last, R.id.iv_home_cate_discount));
        assertEquals("", text(last, R.id.tv_home_cate_warehouse_name));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        JSONArray goods = array(server.store.data, "goods");
        // Five copies of the first five goods, with ids 900 to 904, take the store from 9 goods to
        // 14.
        for (int i = 0; i < 5; i++) {
            goods.add(new JSONObject(goods.getJSONObject(i)).fluentPut("goods_id", "90" + i));
        }
        openHome();
        TRecyclerView list = list(R.id.rv_home_cate_list);
        // The first page holds 10 of the 14 goods.
        assertEquals(10, list.getItemCount());
        // The last adapter position counts the header and footer views too, so scrolling there
        // reaches the end of the list, which asks for the next page.
        list.smoothScrollToPosition(list.getHeaderViewsCount() + list.getItemCount() + list.getFooterViewsCount() - 1);
        // Idling inside the wait lets the smooth scroll and the page request progress between
        // checks; the second page adds the remaining 4.
        waitFor(() -> {
            idle(100);
            return list.getItemCount() == 14;
        });
        assertEquals("明治奶粉1段800g", text(row(list, 10), R.id.tv_home_cate_good_title));
    }

    @Test
    public void pullToRefreshReloadsListsThenGoods() {
        openHome();
        // Removing 105 from the hot-sell list and taking the first good off sale change the counts
        // a refresh must show: 3 to 2 and 9 to 8.
        array(server.store.data, "home_hotsell").remove("105");
        ((JSONObject) array(server.store.data, "goods").get(0)).put("is_on_sale", "0");
        // A 400 px drag downwards from the middle of the goods list is the pull that starts the
        // refresh.
        drag(list(R.id.rv_home_cate_list), 400);
        waitFor(() -> list(R.id.rv_home_popular_style_list).getItemCount() == 2
                && list(R.id.rv_home_cate_list).getItemCount() == 8);
    }

    @Test
    public void faqAreaOpensTheCommitmentPage() {
        openHome();
        home.findViewById(R.id.ll_home_faq_area).performClick();
        Intent page = started();
        assertOpens(page, "js.interaction.HtmlActivity", "webview_load_url", HelpUrls.COMMITMENT_URL);
        assertEquals("海淘承诺", page.getStringExtra("webview_title"));
    }

    @Test
    public void backToTopScrollsUpAndTheTabBarFollows() {
        openHome();
        TRecyclerView list = list(R.id.rv_home_cate_list);
        View tabBar = tabs();
        ViewGroup holder = (ViewGroup) home.findViewById(R.id.rl_home_tab_layout_container);
        // After a long upward scroll the tab bar is moved out of its holder into the root view, so
        // it stays on screen.
        drag(list, -3000);
        assertEquals(home.findViewById(R.id.rl_home_root_view), tabBar.getParent());
        home.findViewById(R.id.iv_home_back_top).performClick();
        idle(500);
        // Back to top returns the list to its first row, and the tab bar goes back into its holder
        // in the header.
        assertEquals(holder, tabBar.getParent());
        assertFalse(list.canScrollVertically(-1));
    }

    @Test
    public void welcomeLogoZoomsOutAndHides() {
        openHome();
        View logo = home.findViewById(R.id.ll_home_welcome_logo_layout);
        // After 1.5 seconds of looper time the logo animation has ended and the logo is hidden.
        idle(1500);
        assertEquals(View.GONE, logo.getVisibility());
    }

    @Test
    public void searchEntryOpensTheSearchDoor() {
        openHome();
        // The centre of the header bar is the search entry.
        home.findViewById(R.id.header_bar_center_container).performClick();
        assertEquals("com.brasabex.hgcang.search.SearchDoorActivity", started().getComponent().getClassName());
    }
}
