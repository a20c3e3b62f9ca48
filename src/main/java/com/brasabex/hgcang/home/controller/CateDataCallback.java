/*
 * Handles the goods list for a newly selected category tab. The callback scrolls the list so the
 * tab bar sits at its pinned point. It then empties CateController's adapter and appends the new
 * items through the list loader.
 */
package com.brasabex.hgcang.home.controller;

import android.support.annotation.Nullable;

import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.home.data.HomeCateResult;

class CateDataCallback extends EmptyCallback {
    final CateController controller;

    CateDataCallback(CateController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onSuccess(@Nullable ApiResponse response) {
        // The callback acts only on a HomeCateResult.
        if (response == null || !(response instanceof HomeCateResult)) {
            return;
        }

        // The scroll brings scrollOffset to hoverTop. For example, with hoverTop 600 and offset
        // 900, it scrolls by -300, so the tab bar sits exactly where it becomes pinned.
        controller.recyclerView.scrollBy(0, controller.hoverTop - controller.scrollOffset);
        HomeCateResult cateResult = (HomeCateResult) response;
        int count = controller.cateAdapter.getItemCount();
        controller.cateAdapter.clear();
        // The removal is reported with the old item count, taken before clear.
        controller.cateAdapter.notifyItemRangeRemoved(1, count);
        controller.listLoader.appendItems(cateResult.itemList);
    }
}
