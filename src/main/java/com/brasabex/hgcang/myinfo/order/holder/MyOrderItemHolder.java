/*
 * Holds the views of one order card in the order list: warehouse name, order state, item-count
 * area, total price and freight texts, a nested goods list, two action buttons, and the card's
 * root and control-bar containers. Every view is looked up once in the constructor from the
 * inflated card, so binding code only has to set values on these public fields. The goods list is
 * a TRecyclerView of its own, so each card needs its own adapter and layout manager before its
 * goods can show.
 */
package com.brasabex.hgcang.myinfo.order.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.taobao.uikit.feature.view.TRecyclerView;

public class MyOrderItemHolder extends RecyclerView.ViewHolder{

    public ViewGroup controlBar;

    public TextView warehouseName;
    public TextView orderState;
    public TextView sizeArea;
    public TextView totalPrice;
    public TextView freightChargeArea;

    public TRecyclerView goodList;

    public TextView greyButton;
    public TextView submitButton;

    public ViewGroup rootView;

    public MyOrderItemHolder(View itemView) {
        super(itemView);

        warehouseName = (TextView) itemView.findViewById(R.id.tv_my_order_warehouse_name);
        orderState = (TextView) itemView.findViewById(R.id.tv_my_order_order_state);
        sizeArea = (TextView) itemView.findViewById(R.id.tv_my_order_order_size_area);
        totalPrice = (TextView) itemView.findViewById(R.id.tv_my_order_order_total_price);
        freightChargeArea = (TextView) itemView.findViewById(R.id.tv_my_order_order_freight_charge_area);

        goodList = (TRecyclerView) itemView.findViewById(R.id.rv_my_order_good_list);

        greyButton = (TextView) itemView.findViewById(R.id.tv_btn_my_order_list_item_grey);
        submitButton = (TextView) itemView.findViewById(R.id.tv_btn_my_order_list_item_submit);

        // rootView and controlBar are cast to ViewGroup, so these ids must name container layouts
        // in the card layout, not single views.
        rootView = (ViewGroup) itemView.findViewById(R.id.root_my_order_list_item);
        controlBar = (ViewGroup) itemView.findViewById(R.id.vg_my_order_list_item_controlbar);
    }
}
