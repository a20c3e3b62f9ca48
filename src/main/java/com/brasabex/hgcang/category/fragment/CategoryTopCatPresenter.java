/*
 * Runs the root-category list: a one-column grid, its spinner and its adapter. It requests the
 * roots with pid 0 and lets the adapter find row views by position as its TextViewFinder. It also
 * tracks the list's total vertical scroll, so scrollToCategory can move a chosen row to the top.
 */
package com.brasabex.hgcang.category.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.category.adapter.CategoryTopCatAdapter;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.util.TextViewFinder;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class CategoryTopCatPresenter implements TextViewFinder {

    ProgressWheel progressWheel;
    private StaggeredGridLayoutManager layoutManager;
    CategoryTopCatAdapter adapter;
    private TRecyclerView recyclerView;
    /**
     * Height of one row in pixels; scrollToCategory assumes every row has this height.
     */
    private final int itemHeight
            = HaiApplication.sApplication.getResources().getDimensionPixelSize(R.dimen.top_category_list_item_height);
    /**
     * Sum of every dy reported since bindViews, that is, how far the list is scrolled from the
     * top.
     */
    private int scrolledOffset = 0;

    public void bindViews(View rootLayout, Activity activity) {
        recyclerView = (TRecyclerView) rootLayout.findViewById(R.id.rv_category_top_cat_list);
        // Registered before any scroll, so scrolledOffset starts in step with the list.
        recyclerView.setOnScrollListener(new ScrollOffsetListener());

        layoutManager = new StaggeredGridLayoutManager(
                1, StaggeredGridLayoutManager.VERTICAL);
        adapter = new CategoryTopCatAdapter(activity, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnItemClickListener(new CategoryTopCatItemClickListener(this));

        progressWheel = (ProgressWheel) rootLayout.findViewById(R.id.pw_category_top_cat_list_progress_wheel);
    }

    public void loadData() {
        ApiRequest request = new ApiRequest(new CategoryTopCatDataCallback(this));
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        params.put("pid", "0");
        request.setApiInfo(HaiRequestApiInfo.CATEGORY).addParams(params);
        RequestSubmitter.submitRequest(request);
    }

    public void scrollToCategory(int position) {
        // Distance from the current offset to the row's top. Example: with rows of 100px, position
        // 3 and 120px already scrolled, 300 - 120 = 180px down. A negative result scrolls up.
        int scrollBy = itemHeight * position - scrolledOffset;
        recyclerView.smoothScrollBy(0, scrollBy);
    }

    @Override
    public TextView findTextView(int position) {
        // Only laid-out rows have a view; any other position, including -1, gives null.
        final View view = layoutManager.findViewByPosition(position);
        return view == null ? null : (TextView) view.findViewById(R.id.tv_category_top_cat_item);
    }

    private class ScrollOffsetListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrolledOffset += dy;
        }
    }

}
