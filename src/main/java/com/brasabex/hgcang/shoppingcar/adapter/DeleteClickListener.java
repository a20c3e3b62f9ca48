/*
 * Confirm-button handler for the delete dialog. It passes the good and the row position captured
 * at bind time straight to deleteGood.
 */
package com.brasabex.hgcang.shoppingcar.adapter;

import android.view.View;

import com.brasabex.hgcang.shoppingcar.data.ShoppingCarGoodDO;

class DeleteClickListener implements View.OnClickListener {

    final CartGoodAdapter adapter;
    final ShoppingCarGoodDO good;
    final int position;

    DeleteClickListener(CartGoodAdapter adapter, ShoppingCarGoodDO good, int position) {
        this.adapter = adapter;
        this.good = good;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteGood(good, position);
    }

}
