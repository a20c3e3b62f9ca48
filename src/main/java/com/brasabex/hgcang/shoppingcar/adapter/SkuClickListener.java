/*
 * Tap handler for one SKU tag. It passes the tapped view, with the holder and SKU it was bound to,
 * to onSkuClick, which compares that view against the current selection.
 */
package com.brasabex.hgcang.shoppingcar.adapter;

import android.view.View;

import com.brasabex.hgcang.shoppingcar.data.ShoppingCarSkuItem;
import com.brasabex.hgcang.shoppingcar.viewholder.ShoppingCarSkuViewHolder;

class SkuClickListener implements View.OnClickListener {

    final SkuAdapter adapter;
    final ShoppingCarSkuViewHolder vh;
    final ShoppingCarSkuItem sku;

    SkuClickListener(SkuAdapter adapter, ShoppingCarSkuViewHolder vh, ShoppingCarSkuItem sku) {
        this.adapter = adapter;
        this.vh = vh;
        this.sku = sku;
    }

    @Override
    public void onClick(View v) {
        adapter.onSkuClick(v, vh, sku);
    }
}
