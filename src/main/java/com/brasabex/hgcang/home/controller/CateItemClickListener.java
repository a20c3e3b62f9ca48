/*
 * Opens the goods detail panel for a tapped row of the category goods list. The item is read from
 * CateController's adapter at the clicked position.
 */
package com.brasabex.hgcang.home.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.home.data.HomeCateGoodListItem;
import com.taobao.uikit.feature.view.TRecyclerView;

class CateItemClickListener implements TRecyclerView.OnItemClickListener {
    final CateController controller;

    CateItemClickListener(CateController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(TRecyclerView parent, View view, int position, long id) {
        HomeCateGoodListItem item = controller.cateAdapter.getItem(position);
        // Rows with no item or no goods id do nothing when tapped.
        if (item == null || TextUtils.isEmpty(item.goods_id)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("detail_goods_id", item.goods_id);
        // Panel 15 receives the goods id under detail_goods_id, the same key that the banner and
        // recommend taps use.
        PanelManager.getInstance().open(15, bundle, null);
    }
}
