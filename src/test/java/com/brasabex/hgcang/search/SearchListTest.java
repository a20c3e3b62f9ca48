/*
 * Checks search results opened as panel 14 by keyword, category or country, along with the
 * two-column grid, the no-result header, paging and the title bar. open waits for the first page,
 * ids reads the adapter's goods ids, and tapGood and nextIntent follow a tap to the activity it
 * starts. The server's goods data is shared state: the paging test adds goods and removes them
 * again in finally. noPanelOpen empties the PanelManager before every test.
 */
package com.brasabex.hgcang.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;

import com.brasabex.hgcang.common.panel.PanelHost;
import com.brasabex.hgcang.common.panel.PanelManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search results by keyword, category or country, with paging and the no-result header. */
public class SearchListTest extends AppTestBase {

    /** The panel list outlives a test: each test starts with no panel open. */
    @Before
    public void noPanelOpen() {
        for (PanelHost p; (p = PanelManager.getInstance().getCurrentPanel()) != null; ) {
            PanelManager.getInstance().removePanel(p.getPanelID());
        }
    }

    private SearchListActivity open(String key, String value) {
        Bundle extras = new Bundle();
        extras.putString(key, value);
        SearchListActivity list = openPanel(14, extras);
        // Waits for the adapter to hold at least one good, which means the first page has loaded.
        waitFor(() -> list.goodAdapter.getItemCount() > 0);
        return list;
    }

    private static List<String> ids(SearchListActivity list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.goodAdapter.getItemCount(); i++) {
            ids.add(list.goodAdapter.getItem(i).goods_id);
        }
        return ids;
    }

    /** Taps the row that shows the good's name, as a user would. */
    private static void tapGood(SearchListActivity list, String name) {
        // Only rows that are currently laid out are children of the RecyclerView, so a good that
        // has been scrolled out of view is not found here.
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            View row = list.recyclerView.getChildAt(i);
            View title = row.findViewById(R.id.tv_search_good_title);
            if (title != null && name.equals(((TextView) title).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + name);
    }

    private static Intent nextIntent() {
        // Idles first so the click has started its activity before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void keywordResultsShowInTwoColumnsAndAGoodOpensItsDetail() {
        SearchListActivity list = open("keyword", "奶粉");
        assertEquals(Arrays.asList("102", "103"), ids(list));
        assertEquals(2, ((StaggeredGridLayoutManager) list.recyclerView.getLayoutManager()).getSpanCount());
        // A search with results has no header view.
        assertEquals(0, list.recyclerView.getHeaderViewsCount());
        assertEquals("奶粉", ((TextView) list.findViewById(R.id.search_header_text)).getText().toString());

        tapGood(list, "爱他美奶粉2段800g");
        Intent detail = nextIntent();
        assertEquals("com.brasabex.hgcang.gooddetail.GoodDetailActivity", detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("detail_goods_id"));
    }

    @Test
    public void noResultShowsTheHeaderOverTheOfferedGoodsAndTheirTapsStillMatch() {
        SearchListActivity list = open("keyword", "不存在的商品");
        assertEquals(1, list.recyclerView.getHeaderViewsCount());
        // When nothing matches, noResultView is the first child and 9 offered goods follow it.
        // tapGood looks rows up by name, so the header's position offset cannot send a tap to the
        // wrong good.
        assertSame(list.noResultView, list.recyclerView.getChildAt(0));
        assertEquals(9, list.goodAdapter.getItemCount());

        tapGood(list, "花王纸尿裤L54片");
        assertEquals("101", nextIntent().getStringExtra("detail_goods_id"));
    }

    @Test
    public void countryComesBeforeCategoryAndCategoryBeforeKeyword() {
        Bundle extras = new Bundle();
        extras.putString("search_list_country_id", "2");
        extras.putString("search_list_cat_id", "11");
        extras.putString("keyword", "奶粉");
        SearchListActivity list = openPanel(14, extras);
        waitFor(() -> list.goodAdapter.getItemCount() > 0);
        // With all three extras set, the results are the country's goods. After the country extra
        // is removed, the results are the category's goods and the keyword is still ignored.
        assertEquals(Arrays.asList("104", "105"), ids(list));

        extras.remove("search_list_country_id");
        SearchListActivity byCat = openPanel(14, extras);
        waitFor(() -> byCat.goodAdapter.getItemCount() > 0);
        assertEquals(Arrays.asList("102", "103"), ids(byCat));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilNoneIsLeft() {
        JSONArray goods = server.store.data.getJSONArray("goods");
        List<Object> added = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Each clone copies the first good and gets a new id from 900 to 911, so the category
            // search below finds the 12 clones besides 101 and 108.
            JSONObject g = (JSONObject) goods.getJSONObject(0).clone();
            g.put("goods_id", String.valueOf(900 + i));
            g.put("goods_name", "纸尿裤" + i);
            added.add(g);
        }
        goods.addAll(added);
        try {
            SearchListActivity list = open("search_list_cat_id", "12");
            // 14 matches are split into pages of 10: the first page holds 10 goods, the second
            // holds 4, and the third is empty.
            assertEquals(10, list.goodAdapter.getItemCount());

            scrollToEnd(list);
            waitFor(() -> list.goodAdapter.getItemCount() == 14);
            assertEquals(Arrays.asList("101", "108", "900", "901", "902", "903", "904", "905", "906", "907",
                    "908", "909", "910", "911"), ids(list));

            // page 3 is empty: nothing more is added, and the footer offers to try again
            scrollToEnd(list);
            String finished = list.getString(R.string.load_finish_footer);
            waitFor(() -> finished.equals(((TextView) list.findViewById(R.id.tv_common_list_pager_footer)).getText().toString()));
            assertEquals(14, list.goodAdapter.getItemCount());
        } finally {
            // Removes the added goods in finally, so the shared goods data is restored for later
            // tests even if an assertion fails.
            goods.removeAll(added);
        }
    }

    private static void scrollToEnd(SearchListActivity list) {
        // Scrolls to the adapter's last position and then idles for 3 seconds, which gives the
        // scroll and the next page's load time to finish.
        list.recyclerView.smoothScrollToPosition(list.recyclerView.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void theTitleBarGoesBackToTheSearchDoor() {
        SearchListActivity list = open("keyword", "面膜");
        list.findViewById(R.id.ly_header_bar_title_wrap).performClick();
        assertEquals(SearchDoorActivity.class, nextStarted().getClass());
    }
}
