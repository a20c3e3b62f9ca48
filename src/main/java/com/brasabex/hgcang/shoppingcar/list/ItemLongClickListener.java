/*
 * Turns a long press on a list row into a delete confirmation for that good, carried out by the
 * controller's adapter.
 */
package com.brasabex.hgcang.shoppingcar.list;

import android.view.View;

import com.taobao.uikit.feature.view.TRecyclerView;

class ItemLongClickListener implements TRecyclerView.OnItemLongClickListener {

    final ShoppingCarListController owner;

    ItemLongClickListener(ShoppingCarListController owner) {
        this.owner = owner;
    }

    @Override public boolean onItemLongClick(TRecyclerView viewParent, View view, int position, long id) {
        owner.adapter.confirmDelete(owner.adapter.getItem(position), position);
        // Reports the long press as handled.
        return true;
    }
}
