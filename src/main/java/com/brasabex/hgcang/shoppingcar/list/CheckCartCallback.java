/*
 * Handles the reply to the list controller's selection-sync request by copying any server totals
 * into that controller's footer.
 */
package com.brasabex.hgcang.shoppingcar.list;

import android.support.annotation.Nullable;

import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.shoppingcar.data.ShoppingCarListItemDO;

class CheckCartCallback extends EmptyCallback {

    final ShoppingCarListController owner;

    CheckCartCallback(ShoppingCarListController owner) {
        this.owner = owner;
    }

    @Override public void onSuccess(@Nullable ApiResponse response) {
        if (response == null) {
            return;
        }
        // A reply whose result is not a cart list item, or that has no totals, leaves the footer
        // as it was.
        if (response.result instanceof ShoppingCarListItemDO) {
            ShoppingCarListItemDO serverData = (ShoppingCarListItemDO) response.result;
            if (serverData.total != null) {
                owner.footerHolder.updateTotal(serverData.total);
            }
        }
    }
}
