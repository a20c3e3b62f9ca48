/*
 * Handles the reply to a count change by posting the returned cart total as a CartTotalEvent. It
 * posts only while the edited row's checkbox is tagged "check", so changing the count of an
 * unselected good posts no event. updateCount reassigns the holder field before each request.
 */
package com.brasabex.hgcang.shoppingcar.adapter;

import android.support.annotation.Nullable;

import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.common.event.EventBus;
import com.brasabex.hgcang.shoppingcar.data.ShoppingCarListItemDO;
import com.brasabex.hgcang.shoppingcar.viewholder.ShoppingCarGoodViewHolder;

class EditCountCallback extends EmptyCallback {

    final CartGoodAdapter adapter;
    ShoppingCarGoodViewHolder vh;

    EditCountCallback(CartGoodAdapter adapter, ShoppingCarGoodViewHolder vh) {
        this.adapter = adapter;
        this.vh = vh;
    }

    @Override
    public void onSuccess(@Nullable ApiResponse response) {
        if (response != null) {
            if (response.result instanceof ShoppingCarListItemDO) {
                ShoppingCarListItemDO vo = (ShoppingCarListItemDO) response.result;
                // Reads the tag of the holder of the row edited last.
                if (vo.total != null && "check".equals(vh.checkBox.getTag())) {
                    EventBus.getBus().post(adapter.new CartTotalEvent(adapter, vo.total));
                }
            }
        }
    }

}
