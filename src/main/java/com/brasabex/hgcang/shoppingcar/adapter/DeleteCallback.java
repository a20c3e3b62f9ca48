/*
 * Handles the reply to a delete in the same way as the selection callback. A ShoppingCarListItemDO
 * result carrying a total becomes a CartTotalEvent; a null response, any other result or a missing
 * total is ignored.
 */
package com.brasabex.hgcang.shoppingcar.adapter;

import android.support.annotation.Nullable;

import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.common.event.EventBus;
import com.brasabex.hgcang.shoppingcar.data.ShoppingCarListItemDO;

class DeleteCallback extends EmptyCallback {

    final CartGoodAdapter adapter;

    DeleteCallback(CartGoodAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(@Nullable ApiResponse response) {
        if (response != null) {
            if (response.result instanceof ShoppingCarListItemDO) {
                ShoppingCarListItemDO vo = (ShoppingCarListItemDO) response.result;
                if (vo.total != null) {
                    EventBus.getBus().post(adapter.new CartTotalEvent(adapter, vo.total));
                }
            }
        }
    }

}
