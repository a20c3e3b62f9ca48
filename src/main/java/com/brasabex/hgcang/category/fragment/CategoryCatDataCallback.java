package com.brasabex.hgcang.category.fragment;

import android.support.annotation.Nullable;
import android.view.View;

import com.brasabex.hgcang.category.data.CategoryResultDO;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;

/**
 * Adds the fetched child categories to the grid, caches them and shows the banner.
 */
class CategoryCatDataCallback extends EmptyCallback {

    final CategoryCatPresenter controller;

    CategoryCatDataCallback(CategoryCatPresenter presenter) {
        this.controller = presenter;
    }

    @Override
    public void onResponse(@Nullable ApiResponse response) {
        if (response != null && response.result instanceof CategoryResultDO) {
            CategoryResultDO resultDO = (CategoryResultDO) response.result;
            if (resultDO.category != null) {
                if (resultDO.category.item_list != null && !resultDO.category.item_list.isEmpty()) {
                    controller.adapter.addFragments(resultDO.category.item_list);
                    controller.adapter.notifyDataSetChanged();
                    // The cache key is the first child's parent_id, which loadCategory looks up by
                    // cat_id; a mismatch just means refetching next time.
                    controller.packageCache.put(resultDO.category.item_list.get(0).parent_id, resultDO.category);
                }
                if (resultDO.category.info != null) {
                    controller.showBanner(resultDO.category.info);
                }
                // The spinner stays visible when the response has no category.
                controller.progressWheel.setVisibility(View.GONE);
            }
        }
    }
}
