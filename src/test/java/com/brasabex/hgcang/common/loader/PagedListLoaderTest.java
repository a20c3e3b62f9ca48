/*
 * Wires a PagedListLoader by hand to a plain activity, a TRecyclerView, a minimal goods adapter
 * and a load-more footer. It then drives the loader against the server's goods search. Each footer
 * click asks for a page and is checked through the adapter's item count, the loader's page
 * parameter and the positions the adapter reports as inserted. The server's goods data is changed
 * mid-test to show that a page which came back empty is asked for again.
 */
package com.brasabex.hgcang.common.loader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brasabex.hgcang.AppTestBase;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.search.data.SearchGoodItemDO;
import com.taobao.uikit.feature.view.TRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The paged list: each tap on the footer asks the server for the next page and appends it, past
 * page 2; an empty page keeps the page number, so the next tap asks for the same page again.
 */
public class PagedListLoaderTest extends AppTestBase {

    /**
     * Kept in a field so the after-hook can unregister it.
     */
    private PagedListLoader<SearchGoodItemDO> loader;

    /**
     * Each row is a bare TextView showing the good's name; the test checks the adapter's items,
     * not its views.
     */
    private static class GoodAdapter extends BaseRecyclerAdapter<SearchGoodItemDO> {
        GoodAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position).goods_name);
        }
    }

    @After
    public void unregister() {
        loader.unregister();
    }

    /**
     * Goods ids in adapter order; a set of them shows whether the pages repeated any good.
     */
    private List<String> ids(GoodAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (SearchGoodItemDO item : adapter.getItems()) {
            ids.add(item.goods_id);
        }
        return ids;
    }

    @Test
    public void footerTapsPageOnAndAnEmptyPageKeepsThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TRecyclerView list = new TRecyclerView(activity);
        activity.setContentView(list);
        GoodAdapter adapter = new GoodAdapter(activity);
        LoadMoreFooter footer = new LoadMoreFooter();
        // The footer label's parent is the view clicked below to ask for the next page.
        View footerView = (View) footer.label.getParent();
        loader = new PagedListLoader<>(activity);
        loader.setRecyclerView(list).setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL))
                .setAdapter(adapter).setFooter(footer).attach();
        loader.register();
        List<Integer> insertedAt = new ArrayList<>();
        // Records where each inserted range starts, to be checked against the page boundaries at
        // the end.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                insertedAt.add(positionStart);
            }
        });

        // 9 goods on sale, 3 a page: pages 1 to 3, then an empty page
        Map<String, String> params = new HashMap<>();
        params.put("keyword", "");
        params.put(PagedListLoader.PAGE_PARAM, "1");
        params.put("pagesize", "3");
        loader.reload(HaiRequestApiInfo.SEARCH_GOODS, params);
        waitFor(() -> adapter.getItemCount() == 3);
        // After the first page the footer shows its finished text, and the list carries exactly
        // one footer view.
        assertEquals(LoadMoreFooter.FINISH_TEXT, footer.label.getText().toString());
        assertEquals(1, list.getFooterViewsCount());

        for (int page = 2; page <= 3; page++) {
            // Page n ends at n times 3 items: 6 after page 2, 9 after page 3. The local copy is
            // needed because the lambda can only capture an effectively final value.
            int count = page * 3;
            footerView.performClick();
            waitFor(() -> adapter.getItemCount() == count);
            assertEquals(String.valueOf(page), loader.getParams().get(PagedListLoader.PAGE_PARAM));
        }
        // Nine distinct ids show that no page repeated a good.
        assertEquals(9, new HashSet<>(ids(adapter)).size());

        footerView.performClick();
        // An empty page adds no items, so the wait is on the footer leaving its loading state
        // instead.
        waitFor(() -> !footer.isLoading());
        assertEquals(9, adapter.getItemCount());
        assertEquals("3", loader.getParams().get(PagedListLoader.PAGE_PARAM));

        // a good put on sale afterwards comes with the page asked for again (page 4, not 5)
        JSONObject good = (JSONObject) server.store.data.getJSONArray("goods").getJSONObject(0).clone();
        good.put("goods_id", "999");
        server.store.data.getJSONArray("goods").add(good);
        footerView.performClick();
        waitFor(() -> adapter.getItemCount() == 10);
        assertEquals("999", adapter.getItem(9).goods_id);
        assertEquals("4", loader.getParams().get(PagedListLoader.PAGE_PARAM));
        // each page is inserted right after the adapter's items, the list's footer not counted
        assertEquals(Arrays.asList(0, 3, 6, 9), insertedAt);
        // The store belongs to the static server, which serves every test of the class, so the
        // added good is taken off again.
        server.store.data.getJSONArray("goods").remove(good);
    }
}
