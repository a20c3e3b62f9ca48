/*
 * Opens the order detail screen when any goods cell in an order row's grid is tapped.
 */
package com.brasabex.hgcang.myinfo.order.adapter;

import android.view.View;

import com.brasabex.hgcang.myinfo.data.MyOrderItemDO;
import com.brasabex.hgcang.myinfo.order.MyOrderFragment;
import com.taobao.uikit.feature.view.TRecyclerView;

class OrderItemClickListener implements TRecyclerView.OnItemClickListener {
    final MyOrderAdapter adapter;
    final MyOrderItemDO order;
    OrderItemClickListener(MyOrderAdapter adapter,MyOrderItemDO order){
        this.adapter = adapter;
        this.order = order;
    }
    @Override
    public void onItemClick(TRecyclerView parent, View view, int position,long id) {
        // The tapped cell's position is ignored, so every cell opens the same order; nothing
        // happens unless the fragment is a MyOrderFragment.
        if(adapter.fragment instanceof MyOrderFragment){
            ((MyOrderFragment)adapter.fragment).openOrderDetail(this.order.getOrder_id());
        }
    }
}
