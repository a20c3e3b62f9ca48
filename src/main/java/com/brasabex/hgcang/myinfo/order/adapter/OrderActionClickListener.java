/*
 * Turns a tap on one of an order row's action buttons into a single OrderActionHelper.handleAction
 * call, passing the order's id, price, serial, tax and a short goods name, plus three result
 * callbacks.
 */
package com.brasabex.hgcang.myinfo.order.adapter;

import android.view.View;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.myinfo.data.MyOrderItemDO;

class OrderActionClickListener implements View.OnClickListener {
    final MyOrderAdapter adapter;
    final MyOrderItemDO order;
    final int position;

    OrderActionClickListener(MyOrderAdapter adapter, MyOrderItemDO order, int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The tapped button's tag must hold an Integer action code; a missing tag fails on
        // unboxing.
        int action = (Integer) view.getTag();
        // An order without goods has no name; with two or more goods the first title gets the
        // "and so on" suffix.
        String goodName = order.orderGoods.isEmpty() ? "" : order.orderGoods.get(0).getTitle();
        // orderGoods must not be null, since isEmpty is called on it. Example: titles "A" and "B"
        // give "A" followed by the goods_and_so_on string.
        if (order.orderGoods.size() > 1) {
            goodName = goodName + adapter.activity.getString(R.string.goods_and_so_on);
        }
        // The three callbacks share position and action and differ only in their success message
        // (cancel, delete, confirm); handleAction decides which one runs.
        adapter.orderOperator.handleAction(adapter.activity, order.getOrder_id(), order.getOrderTotalPrice(), order.getOrder_sn(), goodName, order.getOrderTex(), action,
                adapter.new OrderActionCallback(position, action,
                        adapter.activity.getString(R.string.order_success_cancel)),
                adapter.new OrderActionCallback(position, action,
                        adapter.activity.getString(R.string.order_success_delete)),
                adapter.new OrderActionCallback(position, action,
                        adapter.activity.getString(R.string.order_success_confirm)));
    }
}
