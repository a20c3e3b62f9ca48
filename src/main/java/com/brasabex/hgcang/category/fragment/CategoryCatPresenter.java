/*
 * Runs the subcategory side: a three-column grid with a banner header, a spinner, and a cache of
 * category packages. loadCategory clears the grid, then either refills it from the cache or sends
 * a request tagged with loads. That request's CategoryCatDataCallback fills the grid and caches
 * the package.
 */
package com.brasabex.hgcang.category.fragment;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.category.adapter.CategoryCatAdapter;
import com.brasabex.hgcang.category.data.CategoryCatItem;
import com.brasabex.hgcang.category.data.CategoryPackageItem;
import in.srain.cube.image.impl.DefaultImageLoadHandler;
import com.brasabex.hgcang.common.image.ImageLoaders;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.taobao.uikit.feature.view.TRecyclerView;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CategoryCatPresenter {

    /**
     * Package-visible so CategoryCatDataCallback can hide it.
     */
    ProgressWheel progressWheel;
    private ImageLoader imageLoader;
    CategoryCatAdapter adapter;
    private TRecyclerView recyclerView;
    private CubeImageView bannerImage;
    /** Counts the categories chosen, so that a reply for an earlier one is dropped. */
    int loads;
    /**
     * Keyed by category id as written by CategoryCatDataCallback, that is, by the parent_id of a
     * package's first child.
     */
    ConcurrentHashMap<String, CategoryPackageItem> packageCache
            = new ConcurrentHashMap<String, CategoryPackageItem>();

    /**
     * Must run before loadCategory or showBanner, which use the views and the adapter set here.
     */
    public void bindViews(View rootLayout, Activity activity) {
        imageLoader = ImageLoaders.createDefaultLoader(HaiApplication.sApplication);
        imageLoader.setImageLoadHandler(new DefaultImageLoadHandler(HaiApplication.sApplication));

        progressWheel = (ProgressWheel) rootLayout.findViewById(R.id.pw_category_cat_list_progress_wheel);

        recyclerView = (TRecyclerView) rootLayout.findViewById(R.id.rv_category_cat_detail_list);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                3, StaggeredGridLayoutManager.VERTICAL);
        adapter = new CategoryCatAdapter(activity);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnItemClickListener(new CategoryCatItemClickListener(this));

        // The banner is added as the grid's header view; showBanner updates its image and click
        // handling.
        View topBanner = activity.getLayoutInflater().inflate(R.layout.category_cat_top_banner, null);
        bannerImage = (CubeImageView) topBanner.findViewById(R.id.iv_category_top_banner);
        recyclerView.addHeaderView(topBanner);
    }

    /**
     * A missing thumbnail shows the placeholder; the banner is clickable when thumb_url or goodsid
     * is set.
     */
    final void showBanner(@NonNull CategoryCatItem info) {
        if (TextUtils.isEmpty(info.thumb)) {
            bannerImage.setImageResource(R.drawable.img_place_hold_bg);
        } else {
            bannerImage.loadImage(imageLoader, info.thumb);
        }
        if (TextUtils.isEmpty(info.thumb_url)
                && TextUtils.isEmpty(info.goodsid)) {
            bannerImage.setClickable(false);
        } else {
            bannerImage.setOnClickListener(new CategoryCatClickListener(this, info));
        }
    }

    public void loadCategory(CategoryCatItem item) {
        progressWheel.setVisibility(View.VISIBLE);
        if (item != null) {
            // Bumping loads first marks any reply still in flight for an earlier choice as stale.
            loads++;
            // The grid is emptied before the cache lookup, so a cache miss shows an empty grid
            // with the spinner until the reply arrives.
            adapter.clear();
            adapter.notifyDataSetChanged();

            CategoryPackageItem packageItem = packageCache.get(item.cat_id);
            // A cached package counts only if it has both a banner item and a non-empty list;
            // otherwise a fresh request is sent.
            if (packageItem != null
                    && packageItem.info != null
                    && packageItem.item_list != null
                    && !packageItem.item_list.isEmpty()) {
                adapter.addItems(packageItem.item_list);
                adapter.notifyDataSetChanged();

                showBanner(packageItem.info);
                progressWheel.setVisibility(View.GONE);
            } else {
                loadSubCategories(item.cat_id);
            }
        }
    }

    /**
     * A request of its own for each load, whose callback knows which choice it answers.
     */
    private void loadSubCategories(String cat_id) {
        // The callback captures loads now, and a later loadCategory makes this reply stale.
        // Example: choose A (loads becomes 1), then B (loads becomes 2). A's reply carries 1,
        // which does not match 2, so it is dropped.
        ApiRequest request = new ApiRequest(new CategoryCatDataCallback(this, loads));
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        // Sends type 1 with pid set to the chosen cat_id; the root list uses the same API with pid
        // 0.
        request.setApiInfo(HaiRequestApiInfo.CATEGORY).addParams(params);
        request.getParams().put("pid", cat_id);
        RequestSubmitter.submitRequest(request);
    }

}
