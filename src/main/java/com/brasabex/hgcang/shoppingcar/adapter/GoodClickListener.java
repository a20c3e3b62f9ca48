/*
 * Checkbox tap handler for one cart row. It forwards the tapped view and its good to
 * syncSelection, which decides the new state from the view's tag.
 */
package com.brasabex.hgcang.shoppingcar.adapter;

import android.view.View;

import com.brasabex.hgcang.shoppingcar.data.ShoppingCarGoodDO;

class GoodClickListener implements View.OnClickListener {

    final CartGoodAdapter adapter;
    final ShoppingCarGoodDO good;

    GoodClickListener(CartGoodAdapter adapter, ShoppingCarGoodDO good) {
        this.adapter = adapter;
        this.good = good;
    }

    @Override
    public void onClick(View v) {
        adapter.syncSelection(v, good);
    }

}
