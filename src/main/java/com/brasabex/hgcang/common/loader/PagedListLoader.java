/*
 * Drives a paged list: it fills a recycler view from repeated requests, asks for the next page
 * when the last row is fully shown or the finished footer is tapped, and reloads page one on
 * pull-to-refresh. Setters collect the view, layout manager, adapter, optional footer and refresh
 * layout, then attach wires them, and setupRequest or reload builds the single request. Responses
 * come back through ResponseHandler, which calls appendItems or restores params from
 * pendingParams. The params map holds the current page, while pendingParams keeps the values from
 * before each page change so a failed or empty load can roll them back.
 */
package com.brasabex.hgcang.common.loader;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;
import com.brasabex.hgcang.common.event.EventBus;
import com.brasabex.hgcang.common.log.Logger;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.ListResult;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.squareup.otto.Subscribe;
import com.taobao.uikit.feature.view.TRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * recyclerview 分页加载类
 */
public class PagedListLoader<T> extends RecyclerView.OnScrollListener implements PtrHandler {

    public static final String PAGE_PARAM = "page";
    private static final String TAG = PagedListLoader.class.getSimpleName();
    private TRecyclerView recyclerView;

    private StaggeredGridLayoutManager layoutManager;

    private LoadMoreFooter footer;
    private PtrFrameLayout refreshLayout;
    private BaseRecyclerAdapter<T> adapter;

    private ScrollListener scrollListener;
    LoadCallback loadCallback;

    /**
     * Held by reference, so page changes here reach the caller's map; pendingParams holds the
     * values in force before the latest page change.
     */
    Map<String, String> params;
    Map<String, String> pendingParams = new HashMap<>();

    /**
     * Turned on only by setFooter; the scroll and tap triggers are guarded by it, so without a
     * footer no next page is loaded automatically.
     */
    private boolean pagingEnabled;
    /**
     * Turned on only by setRefreshLayout; attach installs the pull handler only when it is set.
     */
    private boolean refreshEnabled;
    private boolean scrolling;

    private ApiRequest request;

    private Activity activity;

    public PagedListLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * 滚动监听器
     */
    public static abstract class ScrollListener {
        public void onStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolledBy(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public static class LoadCallback {

        public void onSuccess(ListResult listResult) {
        }

        public void onError(int errorCode, String errorMsg) {
        }

        public void onEmpty() {
        }

        public void onFinish() {
        }
    }

    /**
     * 为分页装载者设置recyclerview
     */
    public PagedListLoader setRecyclerView(TRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    /**
     * 为分页装载者设置recyclerview layoutmanager
     */
    public PagedListLoader setLayoutManager(StaggeredGridLayoutManager manager) {
        this.layoutManager = manager;
        return this;
    }

    /**
     * 为分页装载者 设置recyclerview adapter
     */
    public PagedListLoader setAdapter(BaseRecyclerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * 为分页装载者设置加载项
     */
    public PagedListLoader setFooter(LoadMoreFooter footer) {
        this.footer = footer;
        this.pagingEnabled = true;
        return this;
    }

    /**
     * 为分页装载者设置刷新
     */
    public PagedListLoader setRefreshLayout(PtrFrameLayout ptrFrameLayout) {
        this.refreshLayout = ptrFrameLayout;
        this.refreshEnabled = true;
        return this;
    }

    /**
     * 为分页装载者设置加载回调
     */
    public PagedListLoader setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        return this;
    }

    /**
     * 为分页装载者设置滚动监听
     */
    public PagedListLoader setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        return this;
    }

    /**
     * 分页装载者装载
     */
    public void attach() {
        // Must run after the setters, since it reads the layout manager, adapter and refresh
        // layout they stored.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnScrollListener(this);
        if (refreshEnabled) {
            refreshLayout.setPtrHandler(this);
        }
    }

    /**
     * 设置列表请求的接口和参数
     */
    public void setupRequest(HaiRequestApiInfo apiInfo, Map<String, String> params) {

        this.params = params;
        // pendingParams starts as a copy of the new params, so a first failed load restores them
        // as given.
        pendingParams.putAll(this.params);
        // The request is created once and reused; later calls only change its api info and add
        // params.
        if (null == request) {
            request = new ApiRequest(new ResponseHandler(this));
        }
        request.setApiInfo(apiInfo).addParams(params);
    }

    /**
     * 设置参数并提交请求
     */
    public void reload(HaiRequestApiInfo apiInfo, Map<String, String> params) {
        setupRequest(apiInfo, params);
        RequestSubmitter.submitRequest(request);
    }

    /**
     * 加载到的新数据放进adapter
     */
    public void appendItems(List itemList) {
        if (itemList != null && itemList.size() > 0) {
            if (pagingEnabled) {
                footer.showIdle(recyclerView);
            }
            // New items are placed after the old items; the adapter's positions do not count the
            // list's headers and footers. For example, 10 items give an insert position of 10.
            int oldItemCount = adapter.getItemCount();
            adapter.addItems(itemList);
            adapter.notifyItemRangeInserted(oldItemCount, itemList.size());
        } else {
            // An empty or null page rolls params back: after a request for page 3, the page
            // returns to 2, so the next trigger asks for page 3 again.
            params.putAll(pendingParams);
        }

        if (pagingEnabled) {
            // Runs after either branch, so the footer always ends with the finished text and the
            // loading flag cleared, which lets a tap post a load-more event.
            footer.showFinished(recyclerView);
        }
        if (refreshEnabled && refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * 移除底部加载项
     */
    public void removeFooter() {
        if (pagingEnabled) {
            footer.removeFooter(recyclerView);
        }
    }

    public void loadNextPage() {
        // Does nothing until setupRequest has set both the request and the params.
        if (null != request && null != params) {
            // Snapshot taken before the page bump, so ResponseHandler can restore it on error or
            // empty.
            pendingParams.putAll(params);
            String newPageNum = nextPageNumber();
            // "-1" means the page value could not be parsed; no request is sent then.
            if (!"-1".equals(newPageNum)) {
                params.put(PAGE_PARAM, newPageNum);
                request.addParams(params);
                RequestSubmitter.submitRequest(request);
            }
        }
    }

    // 将页码设置为 1
    public void resetPage(){
        // Needs params set by setupRequest.
        params.put(PAGE_PARAM, "1");
    }

    // 返回下一页页码, 无法得到时返回 "-1"
    private String nextPageNumber() {
        // Expects params to hold a page entry. For "2" the result is "3"; text that is not a whole
        // number is caught and leaves "-1".
        String result = "-1";
        if (null == params) {
            return result;
        }
        String param = params.get(PAGE_PARAM).toString();
        try {
            int pageNum = Integer.valueOf(param);
            pageNum++;
            result = String.valueOf(pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (null != scrollListener) {
            scrollListener.onStateChanged(recyclerView, newState);
        }

        if (pagingEnabled) {
            // State 0 is RecyclerView's idle state, so the check runs only once scrolling stops.
            if (0 == newState) {
                scrolling = false;
                // Gets one position per span and tests only the first: with 21 items, position 20
                // in that span starts a load unless the footer is already loading.
                int[] positions = layoutManager.findLastCompletelyVisibleItemPositions(null);
                Logger.debug(TAG, "滚动到最后一排元素：" + positions[0]);
                if (positions[0] >= layoutManager.getItemCount() - 1 && !footer.isLoading()) {
                    footer.showLoading();
                    loadNextPage();
                }
            } else {
                scrolling = true;
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (null != scrollListener) {
            scrollListener.onScrolledBy(recyclerView, dx, dy);
        }
    }

    @Subscribe
    public void onLoadMoreEvent(LoadMoreFooter.FooterOwner owner) {
        // Reacts only to taps on its own footer and only while no load is running; the event
        // arrives only after register().
        if (pagingEnabled && !footer.isLoading() && (owner.owner == this.footer)) {
            footer.showLoading();
            loadNextPage();
        }
    }

    // 列表内容可以下拉时才可以刷新
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests the recycler view itself rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    // 下拉刷新
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (null != request && null != params && null != adapter) {
            // The page is reset to 1 and snapshotted before the request is submitted.
            params.put(PAGE_PARAM, "1");
            request.addParams(params);
            pendingParams.putAll(params);
            RequestSubmitter.submitRequest(request);
            // The count is read before clear, so the removal notice covers every old item; 30
            // items give a range from 0 to 29.
            int itemCount = adapter.getItemCount();
            adapter.clear();
            adapter.notifyItemRangeRemoved(0, itemCount);
        }
    }

    public void register() {
        // The bus enforces the main thread, so register and unregister must be called there;
        // without register, footer taps never reach onLoadMoreEvent.
        EventBus.getBus().register(this);
    }

    public void unregister() {
        EventBus.getBus().unregister(this);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
