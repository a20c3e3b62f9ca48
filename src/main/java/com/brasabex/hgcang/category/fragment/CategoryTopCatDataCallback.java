/*
 * Handles the reply to the root-category request that CategoryTopCatPresenter.loadData sends with
 * pid 0.
 */
package com.brasabex.hgcang.category.fragment;

import android.support.annotation.Nullable;
import android.view.View;

import com.brasabex.hgcang.category.data.CategoryResultDO;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;

/**
 * Hides the top list's spinner and appends the root categories to the list.
 */
class CategoryTopCatDataCallback extends EmptyCallback {

    final CategoryTopCatPresenter controller;

    CategoryTopCatDataCallback(CategoryTopCatPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(@Nullable ApiResponse response) {
        // The request goes out from onAttach, before bindViews sets progressWheel, so it may still
        // be null here.
        if (controller.progressWheel != null) {
            controller.progressWheel.setVisibility(View.GONE);
        }
        if (response != null && response.result instanceof CategoryResultDO) {
            CategoryResultDO resultDO = (CategoryResultDO) response.result;
            // A missing or empty list leaves the list untouched; otherwise rows 0 to size-1 are
            // reported as inserted. Binding row 0 then auto-selects the first category.
            if (resultDO.category != null &&
                    resultDO.category.item_list != null && resultDO.category.item_list.size() > 0) {
                controller.adapter.addItems(resultDO.category.item_list);
                controller.adapter.notifyItemRangeInserted(0, resultDO.category.item_list.size());
            }
        }
    }
}
