/*
 * Fills two fixed-height recommend lists, activities and popular items, and handles
 * pull-to-refresh for the home screen. loadRecommend sends one request, and RecommendDataCallback
 * passes each item list to showItems. showItems replaces the adapter's contents, hides the
 * progress wheel and sizes the list to fit all its rows. As the PtrHandler, it allows a pull only
 * when the category list is able to be pulled down, and on a pull it posts RefreshEvent. Taps on
 * either list go to a detail panel or a web view panel, depending on the item's fields.
 */
package com.brasabex.hgcang.home.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.event.EventBus;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.home.adapter.RecommendAdapter;
import com.brasabex.hgcang.home.data.HomeRecommendItem;
import com.brasabex.hgcang.views.PtrMaterialFrameLayout;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.taobao.uikit.feature.view.TRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendController implements PtrHandler {
    /**
     * This is read once, when the class loads, so HaiApplication.sApplication must already be set
     * by then.
     */
    private static final int dividerHeight = HaiApplication.sApplication.getResources()
            .getDimensionPixelOffset(R.dimen.home_recommend_list_item_divider_height);

    RecommendAdapter activitiesAdapter;
    TRecyclerView activitiesList;
    ProgressWheel activitiesProgress;
    RecommendAdapter popularAdapter;
    TRecyclerView popularList;
    ProgressWheel popularProgress;
    PtrMaterialFrameLayout refreshLayout;
    /**
     * This list is used only to decide whether a pull-to-refresh may start.
     */
    private TRecyclerView cateRecyclerView;

    public void init(ViewGroup barContainer, View bannerArea, Activity activity) {
        refreshLayout = (PtrMaterialFrameLayout) barContainer.findViewById(
                R.id.ptr_home_material_style_ptr_frame);
        refreshLayout.setPtrHandler(this);
        // A horizontal drag does not start a pull-to-refresh.
        refreshLayout.disableWhenHorizontalMove(true);

        cateRecyclerView = (TRecyclerView) barContainer.findViewById(R.id.rv_home_cate_list);

        activitiesList = (TRecyclerView) bannerArea.findViewById(R.id.rv_home_wonderful_activities_list);
        activitiesProgress = (ProgressWheel) bannerArea.findViewById(
                R.id.pw_home_activities_list_progress_wheel);
        activitiesAdapter = new RecommendAdapter(activity);
        setupList(activitiesList, activitiesAdapter);

        popularList = (TRecyclerView) bannerArea.findViewById(R.id.rv_home_popular_style_list);
        popularProgress = (ProgressWheel) bannerArea.findViewById(
                R.id.pw_home_popular_style_list_progress_wheel);
        popularAdapter = new RecommendAdapter(activity);
        setupList(popularList, popularAdapter);
    }

    private void setupList(TRecyclerView list, RecommendAdapter adapter) {
        list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(adapter);
        list.setHasFixedSize(true);
        // Each list gets its own listener that is bound to its own adapter.
        list.setOnItemClickListener(new RecommendItemClickListener(adapter));
    }

    public void loadRecommend() {
        Map<String, String> params = new HashMap<>();
        // The request sends type 0 and reads both lists from a single response.
        params.put("type", "0");
        ApiRequest request = new ApiRequest(new RecommendDataCallback(this));
        request.setApiInfo(HaiRequestApiInfo.HOME_RECOMMEND).addParams(params);
        RequestSubmitter.submitRequest(request);
    }

    final void showItems(RecommendAdapter adapter, TRecyclerView list,
                         ProgressWheel progress, List<HomeRecommendItem> items) {
        int size = adapter.getItemCount();
        adapter.clear();
        // All old rows are reported as removed before the new rows are inserted at 0.
        adapter.notifyItemRangeRemoved(0, size);
        adapter.addItems(items);
        adapter.notifyItemRangeInserted(0, items.size());
        // Each row is taken as half the short side plus a divider. For example, with a 1080 px
        // side, a 10 px divider and 3 items, the height is (10 + 540) * 3 = 1650 px, which lets
        // the whole list show inside the scrolling page.
        list.getLayoutParams().height = (dividerHeight + HaiApplication.screenShortSide / 2) * items.size();
        progress.setVisibility(View.GONE);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The check looks at the category list, not the content view, so a pull starts only when
        // that list is able to be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, cateRecyclerView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        EventBus.getBus().post(new RefreshEvent());
    }

    public class RefreshEvent {
    }

    public class RecommendLoadedEvent {

    }

    public class RecommendItemClickListener implements TRecyclerView.OnItemClickListener {

        public RecommendAdapter adapter;

        public RecommendItemClickListener(RecommendAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(TRecyclerView parent, View view, int position, long id) {
            HomeRecommendItem item = adapter.getItem(position);
            if (item == null) {
                return;
            }

            // A goods id takes priority over ad_link, the same rule that banner taps follow.
            if (!TextUtils.isEmpty(item.goodsid)) {
                Bundle bundle = new Bundle();
                bundle.putString("detail_goods_id", item.goodsid);
                PanelManager.getInstance().open(15, bundle, null);
            } else if (!TextUtils.isEmpty(item.ad_link)) {
                Bundle bundle = new Bundle();
                bundle.putString("webview_load_url", item.ad_link);
                bundle.putString("webview_title", item.ad_name);
                PanelManager.getInstance().open(8, bundle, null);
            }
        }
    }
}
