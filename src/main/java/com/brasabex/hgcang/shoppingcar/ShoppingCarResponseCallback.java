/*
 * Holds the activity and works directly on its package-visible listLayout, items and ptrFrame
 * fields; the reused cart request keeps this one instance for every refresh.
 */
package com.brasabex.hgcang.shoppingcar;

import android.support.annotation.Nullable;

import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.common.network.ListResult;

/**
 * Rebuilds the cart from a list response; a failure only ends the refresh indicator.
 */
class ShoppingCarResponseCallback extends EmptyCallback {
    final ShoppingCarActivity activity;

    ShoppingCarResponseCallback(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@Nullable ApiResponse response) {
        // A null or non-list response leaves the current cart on screen.
        if (response != null && response instanceof ListResult) {
            ListResult data = (ListResult) response;
            // Clears old views and controllers first because renderItems only appends; without
            // this, each refresh would duplicate the stores.
            activity.listLayout.removeAllViews();
            activity.items.clear();
            // A null list and an empty list both count as an empty cart.
            boolean needShowBlank = data.itemList == null || data.itemList.size() <= 0;
            if (!needShowBlank) {
                activity.renderItems(data.itemList);
                activity.hideBlankLayout();
            } else {
                activity.showBlankLayout();
            }
            if (activity.ptrFrame != null && activity.ptrFrame.isRefreshing()) {
                activity.ptrFrame.refreshComplete();
            }
        }
    }

    @Override
    public void onFinish() {
        // Failures end the pull to refresh animation too.
        if (activity.ptrFrame != null && activity.ptrFrame.isRefreshing()) {
            activity.ptrFrame.refreshComplete();
        }
    }

}
