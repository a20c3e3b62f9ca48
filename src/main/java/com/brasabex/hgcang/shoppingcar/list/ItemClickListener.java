/*
 * Opens panel 15 when a list row is clicked. It passes the clicked good's goods_id and a flag
 * marking that the detail was reached from the cart.
 */
package com.brasabex.hgcang.shoppingcar.list;

import android.os.Bundle;
import android.view.View;

import com.brasabex.hgcang.common.panel.PanelManager;
import com.taobao.uikit.feature.view.TRecyclerView;

class ItemClickListener implements TRecyclerView.OnItemClickListener {

    final ShoppingCarListController owner;

    ItemClickListener(ShoppingCarListController owner) {
        this.owner = owner;
    }

    @Override public void onItemClick(TRecyclerView viewParent, View view, int position, long id) {
        // A null item at this position opens nothing.
        if (owner.adapter.getItem(position) != null) {
            Bundle bundle = new Bundle();
            bundle.putString("detail_goods_id", owner.adapter.getItem(position).goods_id);
            // 标志来自购物车
            bundle.putBoolean("shopping_car_to_good_detail_flag", true);
            PanelManager.getInstance().openPanel(15, bundle, null);
        }
    }
}
