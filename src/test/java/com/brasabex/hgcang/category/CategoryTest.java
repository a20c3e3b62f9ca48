/*
 * Drives the category screen, opened as panel 4 through AppTestBase, against the server's category
 * and goods data. It reads each list back as the texts of its attached rows and polls the main
 * looper until replies have filled them. Each test picks a top category or the brand tab. It then
 * checks what the grid shows and which activity a tap starts. Some taps let the base build the
 * started activity with nextStarted; others only read the recorded intent from the application's
 * shadow, so that activity is never built.
 */
package com.brasabex.hgcang.category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.network.HaiThreadPoolExecutorFactory;
import com.brasabex.hgcang.search.SearchDoorActivity;
import com.brasabex.hgcang.search.SearchListActivity;
import com.taobao.uikit.feature.view.TRecyclerView;

import com.brasabex.hgcang.common.panel.PanelHost;
import com.brasabex.hgcang.common.panel.PanelManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** The category tab, by category and by brand. */
public class CategoryTest extends AppTestBase {

    /**
     * Assigned by each test from openPanel; the list helpers below look their views up in it, so
     * they only work after that.
     */
    private CategoryActivity category;

    /** The panel list outlives a test: each test starts with no panel open. */
    @Before
    public void noPanelOpen() {
        // Each pass removes whichever panel the manager reports as current, so the loop runs until
        // it reports none.
        for (PanelHost p; (p = PanelManager.getInstance().getCurrentPanel()) != null; ) {
            PanelManager.getInstance().removePanel(p.getPanelID());
        }
    }

    /**
     * The cast is unchecked at compile time: an id naming another view type throws
     * ClassCastException, and an id absent from the layout gives null.
     */
    private TRecyclerView list(int id) {
        return (TRecyclerView) category.findViewById(id);
    }

    /** The texts of the list's rows (the TextView of each row with the given id). */
    private static List<String> texts(TRecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Only rows that are currently attached children are read, so rows not yet laid out are
        // missing; a row without the text id is skipped rather than failing.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Returns the whole row, not its TextView, so a click goes to the row's own listener; no
     * matching row fails the test at once with an AssertionError.
     */
    private static View rowOf(TRecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = (TextView) list.getChildAt(i).findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private List<String> grid() {
        return texts(list(R.id.rv_category_cat_detail_list), R.id.tv_category_cat_list_item_name);
    }

    /**
     * Unlike a grid row, a top category is clicked on its TextView inside the row.
     */
    private void selectTopCategory(String name) {
        rowOf(list(R.id.rv_category_top_cat_list), R.id.tv_category_top_cat_item, name)
                .findViewById(R.id.tv_category_top_cat_item).performClick();
    }

    /**
     * Idling lets a start posted by the click be recorded; the intent is then taken from the
     * application's shadow, so the activity is never built, and the result is null when nothing
     * started.
     */
    private static Intent tapBanner(View banner) {
        banner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void openByCategory() {
        // The screen loads the sub categories of its first top category by itself, so two grid
        // rows mean that first reply has arrived.
        category = openPanel(4, null);
        waitFor(() -> grid().size() == 2);
    }

    @Test
    public void firstTopCategoryIsShownAndASubCategoryOpensItsGoods() {
        openByCategory();
        assertEquals(Arrays.asList("母婴用品", "美妆个护", "营养保健"),
                texts(list(R.id.rv_category_top_cat_list), R.id.tv_category_top_cat_item));
        TextView first = (TextView) rowOf(list(R.id.rv_category_top_cat_list), R.id.tv_category_top_cat_item, "母婴用品")
                .findViewById(R.id.tv_category_top_cat_item);
        // The selected top category is the one drawn in the app's main color.
        assertEquals(category.getResources().getColor(R.color.app_hai_main_color), first.getCurrentTextColor());
        assertEquals(Arrays.asList("奶粉", "纸尿裤"), grid());

        selectTopCategory("美妆个护");
        waitFor(() -> grid().equals(Arrays.asList("面膜", "洗护")));

        rowOf(list(R.id.rv_category_cat_detail_list), R.id.tv_category_cat_list_item_name, "洗护").performClick();
        // nextStarted builds and sets up the goods screen from the recorded intent, so its list
        // below comes from that screen's own request.
        SearchListActivity goods = nextStarted();
        assertEquals("22", goods.getIntent().getStringExtra("search_list_cat_id"));
        waitFor(() -> goods.findViewById(R.id.tv_search_good_title) != null);
        assertEquals(Arrays.asList("吕洗发水550ml", "资生堂洗面奶120g"),
                texts((TRecyclerView) goods.findViewById(R.id.rv_search_list_main_list), R.id.tv_search_good_title));
    }

    @Test
    public void theBannerOpensItsGoodOrElseItsWebPage() {
        openByCategory();
        View banner = category.findViewById(R.id.iv_category_top_banner);
        // 母婴用品: a good only
        Intent open = tapBanner(banner);
        assertEquals("com.brasabex.hgcang.gooddetail.GoodDetailActivity", open.getComponent().getClassName());
        assertEquals("102", open.getStringExtra("detail_goods_id"));

        // 美妆个护: a web page only
        selectTopCategory("美妆个护");
        // A sub category of the newly chosen top category in the grid shows its reply has arrived,
        // so the banner now reflects that category.
        waitFor(() -> grid().contains("面膜"));
        open = tapBanner(banner);
        assertEquals("com.brasabex.hgcang.js.interaction.HtmlActivity", open.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18090/h5/beauty.html", open.getStringExtra("webview_load_url"));
        assertEquals("美妆节", open.getStringExtra("webview_title"));

        // 营养保健: both, and the good wins
        selectTopCategory("营养保健");
        waitFor(() -> grid().contains("维生素"));
        assertEquals("107", tapBanner(banner).getStringExtra("detail_goods_id"));
    }

    /** A category chosen while the one before is still loading: only the last one shows, whichever reply comes last. */
    @Test
    public void aReplyForACategoryChosenBeforeTheLastIsDropped() {
        openByCategory();
        ThreadPoolExecutor pool = HaiThreadPoolExecutorFactory.getInstance();
        // Snapshot of finished pool tasks: two more completions mean both category requests have
        // returned, in either order.
        long done = pool.getCompletedTaskCount();
        selectTopCategory("美妆个护");
        selectTopCategory("营养保健");
        waitFor(() -> pool.getCompletedTaskCount() >= done + 2);
        // A finished task has only posted its result; idling the looper delivers both before the
        // grid is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("维生素"), grid());
        assertEquals("107", tapBanner(category.findViewById(R.id.iv_category_top_banner)).getStringExtra("detail_goods_id"));
    }

    @Test
    public void aBrandOpensItsGoods() {
        category = openPanel(4, null);
        ((TabLayout) category.findViewById(R.id.tl_category_tabs)).getTabAt(1).select();
        TRecyclerView brands = list(R.id.rv_category_country_list);
        waitFor(() -> texts(brands, R.id.tv_category_cat_list_item_name).size() == 4);
        assertEquals(Arrays.asList("日本", "韩国", "德国", "澳大利亚"), texts(brands, R.id.tv_category_cat_list_item_name));

        rowOf(brands, R.id.tv_category_cat_list_item_name, "韩国").performClick();
        SearchListActivity goods = nextStarted();
        // The row's id reaches the goods screen as a country extra, not as a category extra.
        assertEquals("2", goods.getIntent().getStringExtra("search_list_country_id"));
        waitFor(() -> goods.findViewById(R.id.tv_search_good_title) != null);
        assertEquals(Arrays.asList("可莱丝针剂面膜10片", "吕洗发水550ml"),
                texts((TRecyclerView) goods.findViewById(R.id.rv_search_list_main_list), R.id.tv_search_good_title));
    }

    @Test
    public void theTitleOpensTheSearchDoor() {
        category = openPanel(4, null);
        // The click starts the search screen; nextStarted builds it so its class can be compared.
        category.findViewById(R.id.header_bar_center_container).performClick();
        assertEquals(SearchDoorActivity.class, nextStarted().getClass());
    }
}
