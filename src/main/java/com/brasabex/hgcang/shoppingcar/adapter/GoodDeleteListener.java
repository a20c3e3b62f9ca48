/*
 * Delete-button handler for one cart row. It opens the confirmation dialog for its good, with the
 * position from when the row was bound, instead of deleting directly.
 */
package com.brasabex.hgcang.shoppingcar.adapter;

import android.view.View;

import com.brasabex.hgcang.shoppingcar.data.ShoppingCarGoodDO;

class GoodDeleteListener implements View.OnClickListener {

    final CartGoodAdapter adapter;
    final ShoppingCarGoodDO good;
    final int position;

    GoodDeleteListener(CartGoodAdapter adapter, ShoppingCarGoodDO good, int position) {
        this.adapter = adapter;
        this.good = good;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.confirmDelete(good, position);
    }

}
