/*
 * Reacts to the row's number editor by calling updateCount with the holder and good it was built
 * with. updateCount takes the new count from the editor's displayed string.
 */
package com.brasabex.hgcang.shoppingcar.adapter;

import com.brasabex.hgcang.shoppingcar.data.ShoppingCarGoodDO;
import com.brasabex.hgcang.shoppingcar.viewholder.ShoppingCarGoodViewHolder;
import com.brasabex.hgcang.views.ItemNumberEditView;

class NumberChangeListener implements ItemNumberEditView.NumberEditListener {

    final CartGoodAdapter adapter;
    final ShoppingCarGoodViewHolder vh;
    final ShoppingCarGoodDO good;

    NumberChangeListener(CartGoodAdapter adapter, ShoppingCarGoodViewHolder vh,
                         ShoppingCarGoodDO good) {
        this.adapter = adapter;
        this.vh = vh;
        this.good = good;
    }

    @Override
    public void onNumberChanged(int num) {
        adapter.updateCount(vh, good);
    }

}
