/*
 * Applies a subcategory reply to CategoryCatPresenter: it hides the spinner, fills the grid,
 * caches the package and shows the banner, unless a newer choice has superseded the request.
 */
package com.brasabex.hgcang.category.fragment;

import android.support.annotation.Nullable;
import android.view.View;

import com.brasabex.hgcang.category.data.CategoryResultDO;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;

class CategoryCatDataCallback extends EmptyCallback {

    final CategoryCatPresenter controller;
    /** The presenter's count of loads when this category was chosen. */
    final int load;

    CategoryCatDataCallback(CategoryCatPresenter presenter, int load) {
        this.controller = presenter;
        this.load = load;
    }

    @Override
    public void onResponse(@Nullable ApiResponse response) {
        // A reply for a category chosen before the current one is dropped.
        if (load != controller.loads) {
            return;
        }
        controller.progressWheel.setVisibility(View.GONE);
        if (response != null && response.result instanceof CategoryResultDO) {
            CategoryResultDO resultDO = (CategoryResultDO) response.result;
            if (resultDO.category != null) {
                // An empty list adds nothing and is not cached, so choosing that category again
                // sends a new request.
                if (resultDO.category.item_list != null && !resultDO.category.item_list.isEmpty()) {
                    controller.adapter.addItems(resultDO.category.item_list);
                    controller.adapter.notifyDataSetChanged();
                    // The cache key is the first child's parent_id, while loadCategory looks up by
                    // the chosen cat_id, so a hit needs those to match. A package without info is
                    // stored here but never used by loadCategory.
                    controller.packageCache.put(resultDO.category.item_list.get(0).parent_id, resultDO.category);
                }
                if (resultDO.category.info != null) {
                    controller.showBanner(resultDO.category.info);
                }
            }
        }
    }
}
