/*
 * Opens the detail screen for a tapped order, using the order id of the adapter item at the
 * clicked position.
 */
package com.brasabex.hgcang.myinfo.order;

import android.view.View;

import com.taobao.uikit.feature.view.TRecyclerView;

class MyOrderItemClickListener implements TRecyclerView.OnItemClickListener {
    final MyOrderFragment fragment;

    MyOrderItemClickListener(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(TRecyclerView parent, View view, int position, long id) {
        // The clicked position is used directly as the adapter index.
        String orderId = fragment.orderAdapter.getItem(position).getOrder_id();
        fragment.openOrderDetail(orderId);
    }
}
