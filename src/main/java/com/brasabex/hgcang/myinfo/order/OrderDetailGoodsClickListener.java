/*
 * Opens panel 15 for a tapped goods item, passing its goods id under the detail_goods_id key.
 */
package com.brasabex.hgcang.myinfo.order;

import android.os.Bundle;
import android.view.View;

import com.brasabex.hgcang.common.panel.PanelManager;
import com.taobao.uikit.feature.view.TRecyclerView;

class OrderDetailGoodsClickListener implements TRecyclerView.OnItemClickListener {
    final OrderDetailActivity activity;

    OrderDetailGoodsClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(TRecyclerView parent, View view, int position, long id) {
        // The clicked position is used directly as an index into the activity's goodsList.
        final String goodsId = activity.goodsList.get(position).getGoods_id();
        Bundle bundle = new Bundle();
        bundle.putString("detail_goods_id", goodsId);
        // openPanelFromCurrent takes no activity, unlike the openPanel calls in OrderActionHelper.
        PanelManager.getInstance().openPanelFromCurrent(15, bundle, null);
    }
}
