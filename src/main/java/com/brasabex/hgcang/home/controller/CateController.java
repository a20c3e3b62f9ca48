/*
 * Runs the paged list of category goods below the home header, along with a tab bar that stays
 * pinned while the list scrolls. The loading sequence is driven by events. RecommendLoadedEvent
 * triggers loadFirstPage. Its CateResultCallback posts CateTabsEvent with the category list once
 * per reload. A TabSelectedEvent then reloads goods for the chosen pids through CateDataCallback.
 * TabViews supplies the tab bar and its holder, and CateScrollListener uses the running
 * scrollOffset to move the bar between the holder and the parent container. Events arrive only
 * between register and unregister, and init must run before any of this.
 */
package com.brasabex.hgcang.home.controller;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.event.EventBus;
import com.brasabex.hgcang.common.loader.LoadMoreFooter;
import com.brasabex.hgcang.common.loader.PagedListLoader;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.ListResult;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.home.adapter.CateGoodListAdapter;
import com.brasabex.hgcang.home.data.HomeCateGoodListItem;
import com.brasabex.hgcang.home.data.HomeCateResult;
import com.brasabex.hgcang.home.data.HomeTopCateItem;
import com.squareup.otto.Subscribe;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CateController {

    CateGoodListAdapter cateAdapter;
    TRecyclerView recyclerView;
    PagedListLoader<HomeCateGoodListItem> listLoader;
    /**
     * This is the sum of every dy seen by CateScrollListener, which is the list's vertical scroll
     * from its start; scrollToTop scrolls back by its negative.
     */
    int scrollOffset;
    int hoverTop = -1;  // negative if not get its top.
    private Activity activity;
    private ViewGroup parentContainer;
    private ViewGroup hoverHolder;
    private ViewGroup hoverView;
    private ApiRequest goodsRequest;
    /**
     * While this is true, the next successful category result posts the tabs. The flag is set back
     * to false after one post, and loadFirstPage sets it to true again.
     */
    private boolean firstLoad = true;

    public void init(ViewGroup barViewContainer, View headerAdView, Activity activity) {
        this.activity = activity;
        parentContainer = barViewContainer;
        recyclerView = (TRecyclerView) barViewContainer.findViewById(R.id.rv_home_cate_list);
        cateAdapter = new CateGoodListAdapter(this.activity);
        LoadMoreFooter footer = new LoadMoreFooter();
        PagedListLoader.LoadCallback callback = new CateResultCallback();
        PagedListLoader.ScrollListener scrollListener = new CateScrollListener();
        // A staggered grid with one vertical span lays the goods out as a single column.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        listLoader = new PagedListLoader<>(this.activity);
        listLoader.setAdapter(cateAdapter)
                .setRecyclerView(recyclerView)
                .setLayoutManager(staggeredGridLayoutManager)
                .setLoadCallback(callback)
                .setFooter(footer)
                .setScrollListener(scrollListener)
                .attach();
        recyclerView.addHeaderView(headerAdView);
        recyclerView.setOnItemClickListener(new CateItemClickListener(this));
    }

    private void loadFirstPage() {
        // The adapter is emptied and the flag reset before reloading, so the new first page starts
        // from an empty list and posts its tabs again.
        firstLoad = true;
        cateAdapter.clear();
        cateAdapter.notifyDataSetChanged();
        Map<String, String> params = new HashMap<>();
        params.put("is_cat", "1");
        params.put("page", "1");
        params.put("pagesize", "10");
        listLoader.reload(HaiRequestApiInfo.HOME_CATEGORY_GOOD_LIST, params);
    }

    public void scrollToTop() {
        recyclerView.scrollBy(0, -scrollOffset);
    }

    public void register() {
        EventBus.getBus().register(this);
        listLoader.register();
    }

    public void unregister() {
        EventBus.getBus().unregister(this);
        listLoader.unregister();
    }

    @Subscribe
    public void onNotifyCateControllerSwitchTabEvent(HomeTabController.TabSelectedEvent event) {
        if (!TextUtils.isEmpty(event.pids)) {
            loadCategoryGoods(event.pids);
        }
    }

    private void loadCategoryGoods(@NonNull String pids) {
        // The request is built once and reused. Later tab switches only overwrite page and pids in
        // its params map, so is_cat and pagesize stay as set here.
        if (goodsRequest == null) {
            goodsRequest = new ApiRequest(new CateDataCallback(this));
            Map<String, String> params = new HashMap<>();
            params.put("is_cat", "0");
            params.put("pagesize", "10");
            goodsRequest.setApiInfo(HaiRequestApiInfo.HOME_CATEGORY_GOOD_LIST).addParams(params);
        }

        goodsRequest.getParams().put("page", "1");
        goodsRequest.getParams().put("pids", pids);
        // The loader is given the same api and params map, now with page 1 and the new pids.
        listLoader.setupRequest(HaiRequestApiInfo.HOME_CATEGORY_GOOD_LIST, goodsRequest.getParams());

        RequestSubmitter.submitRequest(goodsRequest);
    }

    @Subscribe
    public void onNotifyCateControllerGetHoverEvent(HomeTabController.TabViews views) {
        // If the tab bar or its holder is missing, no hover views are stored.
        if (views.tabLayout == null || views.container == null) {
            return;
        }

        hoverHolder = views.container;
        hoverView = views.tabLayout;
        // The holder takes the bar's height, so it keeps that space even while the bar is moved
        // out into the parent container.
        hoverHolder.getLayoutParams().height = hoverView.getLayoutParams().height;
    }

    @Subscribe
    public void onNotifyCateControllerInitEvent(RecommendController.RecommendLoadedEvent event) {
        // The first page of goods is requested only after the recommend lists have loaded.
        loadFirstPage();
    }

    public class CateTabsEvent {
        public List<HomeTopCateItem> cats;

        public CateTabsEvent(@NonNull List<HomeTopCateItem> cats) {
            this.cats = cats;
        }
    }

    private class CateResultCallback extends PagedListLoader.LoadCallback {
        @Override
        public void onSuccess(ListResult result) {
            if (!(result instanceof HomeCateResult)) {
                return;
            }

            HomeCateResult cateResult = (HomeCateResult) result;
            // A null or empty category list posts no tabs and leaves firstLoad as it is.
            if (cateResult == null || cateResult.cat_list == null || cateResult.cat_list.isEmpty()) {
                return;
            }

            if (!firstLoad) {
                return;
            }

            firstLoad = false;
            EventBus.getBus().post(new CateTabsEvent(cateResult.cat_list));
        }
    }

    private class CateScrollListener extends PagedListLoader.ScrollListener {
        @Override
        public void onScrolledBy(RecyclerView recyclerView, int dx, int dy) {
            // The holder's top is read on the first scroll and then kept, since hoverTop stays
            // negative only until then.
            if (hoverTop < 0) {
                hoverTop = hoverHolder.getTop();
            }
            scrollOffset += dy;
            // pin the tab bar to the parent container once its holder scrolls out of view
            if (scrollOffset >= hoverTop && hoverView.getParent() == hoverHolder) {
                hoverHolder.removeView(hoverView);
                parentContainer.addView(hoverView);
            } else if (scrollOffset < hoverTop && hoverView.getParent() == parentContainer) {
                parentContainer.removeView(hoverView);
                hoverHolder.addView(hoverView);
            }
        }
    }
}
