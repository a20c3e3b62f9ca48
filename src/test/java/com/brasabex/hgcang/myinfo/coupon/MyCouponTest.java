/*
 * Drives the coupon screen under Robolectric against the server that AppTestBase starts. The
 * logged-in user's coupon list comes from MiscApi, so a test can grow or empty it before opening
 * the screen. The helpers find the tab strip, a tab's fragment by its couponType, that fragment's
 * recycler list, and a bound row after scrolling. Each test opens the screen and waits until the
 * first tab title carries a count in parentheses. It then checks the titles, row texts and view
 * visibilities. Tests that change the shared list restore it in a finally block.
 */
package com.brasabex.hgcang.myinfo.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.config.HelpUrls;
import com.brasabex.hgcang.js.interaction.HtmlActivity;
import com.brasabex.hgcang.js.interaction.HtmlActivityTest;
import com.brasabex.hgcang.myinfo.MyInfoActivity;
import com.taobao.uikit.feature.view.TRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.MiscApi;

/** My coupons by state, with the counts in the tab titles, paging, and the usage guide. */
public class MyCouponTest extends AppTestBase {

    /**
     * The list the server answers with for the first user. Tests add to it or clear it in place,
     * and the screen sees the change on its next request: adding 22 coupons makes the first tab
     * read 25.
     */
    private List<JSONObject> coupons;

    @Before
    public void loggedIn() {
        // A refreshing list's header spins until the answer comes, one frame at a time: longer frames
        // keep the host's clock ahead of that (15 ms frames take minutes on a busy machine).
        ShadowChoreographer.setFrameDelay(Duration.ofSeconds(1));
        // Logging in comes before reading users.get(0), so the session exists before any coupon
        // request is made.
        login();
        coupons = MiscApi.coupons(server.store.users.get(0));
    }

    private MyCouponActivity open() {
        MyCouponActivity page = openPanel(17, null);
        // The titles only get their "(n)" suffix once the counts have been applied, so a
        // parenthesis in tab 0 shows the first answer has arrived.
        waitFor(() -> tabs(page).getTabAt(0).getText().toString().contains("("));
        return page;
    }

    private static TabLayout tabs(MyCouponActivity page) {
        return (TabLayout) page.findViewById(R.id.tl_coupon_tabs);
    }

    private static MyCouponFragment tab(MyCouponActivity page, int i) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // couponType counts from 1 while tab indexes count from 0, so tab 0 is the fragment
            // with couponType 1. The lookup goes by couponType, not by list order, and fails with
            // an AssertionError when no such fragment exists yet.
            if (((MyCouponFragment) f).couponType == i + 1) return (MyCouponFragment) f;
        }
        throw new AssertionError("no tab " + i);
    }

    private static TRecyclerView list(MyCouponActivity page, int tab) {
        return (TRecyclerView) tab(page, tab).getView().findViewById(R.id.rv_my_coupon_main_list);
    }

    private View row(TRecyclerView list, int position) {
        list.scrollToPosition(position);
        // Scrolling only requests a layout. Idling the main looper for 100 ms lets the recycler
        // bind the row, so the view holder below is not null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Adapter positions include header views, so data position 0 sits at
        // getHeaderViewsCount().
        return list.findViewHolderForAdapterPosition(position + list.getHeaderViewsCount()).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myInfoCouponsShowEachStateWithTheCounts() {
        MyInfoActivity info = openPanel(6, null);
        info.findViewById(R.id.tv_my_info_my_coupon).performClick();
        MyCouponActivity page = nextStarted();
        // The used and expired lists each hold one coupon in the seed data, so this wait also
        // covers their answers, not only the titles.
        waitFor(() -> tabs(page).getTabAt(0).getText().toString().contains("(")
                && list(page, 1).getItemCount() == 1 && list(page, 2).getItemCount() == 1);
        // Seed counts: three unused, one used, one expired.
        assertEquals("未使用(3)", tabs(page).getTabAt(0).getText().toString());
        assertEquals("已使用(1)", tabs(page).getTabAt(1).getText().toString());
        assertEquals("已过期(1)", tabs(page).getTabAt(2).getText().toString());

        TRecyclerView unused = list(page, 0);
        assertEquals(3, unused.getItemCount());
        View first = row(unused, 0);
        assertEquals("HB0901", text(first, R.id.tv_coupon_id));
        assertEquals("满100减10", text(first, R.id.tv_coupon_type));
        assertEquals("10", text(first, R.id.tv_coupon_value));
        assertEquals("[满100可用]", text(first, R.id.tv_coupon_condition));
        assertEquals("2024-01-01 - 2099-12-31", text(first, R.id.tv_coupon_expiry_date_value));
        // Unused rows hide the status stamp. A used row shows it with the ic_used drawable, as
        // checked below.
        assertEquals(View.GONE, first.findViewById(R.id.iv_coupon_status).getVisibility());
        // The second unused coupon has no spending threshold, so its condition reads differently
        // from the first row's.
        assertEquals("[无门槛]", text(row(unused, 1), R.id.tv_coupon_condition));

        tabs(page).getTabAt(1).select();
        View used = row(list(page, 1), 0);
        assertEquals("HB0905", text(used, R.id.tv_coupon_id));
        assertEquals(View.VISIBLE, used.findViewById(R.id.iv_coupon_status).getVisibility());
        assertEquals(R.drawable.ic_used, shadowOf(((ImageView) used.findViewById(R.id.iv_coupon_status))
                .getDrawable()).getCreatedFromResId());
        assertEquals("HB0903", text(row(list(page, 2), 0), R.id.tv_coupon_id));
    }

    @Test
    public void usageGuideOpensItsPage() {
        MyCouponActivity page = open();
        page.findViewById(R.id.header_bar_right_container).performClick();
        HtmlActivity guide = nextStarted();
        assertEquals("优惠券使用说明", HtmlActivityTest.title(guide));
        assertEquals(HelpUrls.COUPON_STATE_URL, shadowOf(HtmlActivityTest.webView(guide)).getLastLoadedUrl());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        List<JSONObject> added = new ArrayList<>();
        // Adds 22 clones of coupon 1, each with a new bonus_id and bonus_sn, so the unused tab
        // holds 3 + 22 = 25. With 20 on the first page, the last 5 come from page 2. The final
        // clone (i = 21) has bonus_sn "HB0821", which is row 24.
        for (int i = 0; i < 22; i++) {
            added.add(((JSONObject) coupons.get(1).clone()).fluentPut("bonus_id", "8" + i).fluentPut("bonus_sn", "HB08" + i));
        }
        coupons.addAll(added);
        try {
            MyCouponActivity page = open();
            TRecyclerView list = list(page, 0);
            waitFor(() -> list.getItemCount() == 20);
            assertEquals("未使用(25)", tabs(page).getTabAt(0).getText().toString());
            // The target is the last adapter position, counting the header and the footer.
            // Reaching the footer is what asks the loader for the next page.
            list.smoothScrollToPosition(list.getHeaderViewsCount() + list.getItemCount() + list.getFooterViewsCount() - 1);
            waitFor(() -> {
                // A smooth scroll advances frame by frame, so each poll moves the looper on by 100
                // ms before checking the count.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return list.getItemCount() == 25;
            });
            // The page loader keeps the parameters of its last request, which was page "2".
            assertEquals("2", tab(page, 0).pageLoader.getParams().get("page"));
            assertEquals("HB0821", text(row(list, 24), R.id.tv_coupon_id));
        } finally {
            // Takes the clones out again, even when an assertion fails.
            coupons.removeAll(added);
        }
    }

    @Test
    public void noCouponsShowTheBlankPage() {
        // Copies the coupons before clearing them, so the finally block can put them back.
        List<JSONObject> saved = new ArrayList<>(coupons);
        coupons.clear();
        try {
            MyCouponActivity page = open();
            assertEquals("未使用(0)", tabs(page).getTabAt(0).getText().toString());
            View blank = tab(page, 0).getView().findViewById(R.id.blank_layout);
            assertEquals(View.VISIBLE, blank.getVisibility());
            assertEquals("您暂时还没有优惠券", text(blank, R.id.tv_blank_layout_message));
            // With no coupons, the list is set INVISIBLE (not GONE) while the blank layout is
            // shown.
            assertEquals(View.INVISIBLE, list(page, 0).getVisibility());
        } finally {
            coupons.addAll(saved);
        }
    }
}
