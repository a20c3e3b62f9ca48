/*
 * Binds each of the user's orders into a list row: header text, a nested grid of the order's
 * goods, and action buttons whose wiring is handed to OrderActionHelper. A tap on a goods cell
 * goes through OrderItemClickListener and a tap on a button goes through OrderActionClickListener.
 * Both listeners read this adapter's package-visible activity, fragment and helper. A button
 * action ends in OrderActionCallback, which closes the host's loading dialog and, on success,
 * tells MyOrderFragment to update the row at the bound position before showing a toast.
 */
package com.brasabex.hgcang.myinfo.order.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.contract.ResponseCallback;
import com.brasabex.hgcang.myinfo.data.MyOrderItemDO;
import com.brasabex.hgcang.myinfo.order.MyOrderFragment;
import com.brasabex.hgcang.myinfo.order.OrderActionHelper;
import com.brasabex.hgcang.myinfo.order.holder.MyOrderItemHolder;
import com.brasabex.hgcang.util.ToastUtil;
import com.brasabex.hgcang.util.ViewUtil;

/**
 * 我的订单列表条目的adapter（包括底部按钮栏目处理）
 */
public class MyOrderAdapter extends BaseRecyclerAdapter<MyOrderItemDO> {
    /**
     * One helper serves every row: bindButtons and handleAction both go through this instance,
     * which is built from the host activity.
     */
    OrderActionHelper orderOperator;
    /**
     * It is used only when it is a MyOrderFragment; any other fragment means successes and goods
     * taps leave the list unchanged.
     */
    Fragment fragment;
    public MyOrderAdapter(Activity activity,Fragment fragment) {
        super(activity);
        orderOperator = new OrderActionHelper(activity);
        this.fragment = fragment;
    }

    /**
     * Reports the result of one button action for one row. It is an inner class so it can reach
     * the adapter's activity and fragment.
     */
    class OrderActionCallback implements ResponseCallback {
        private String message;
        private int action;
        /**
         * This is the row index from the bind that created the click listener, and it is passed
         * unchanged to the fragment.
         */
        private int position;

        public OrderActionCallback(int position,int action,String message){
            this.message = message;
            this.action = action;
            this.position = position;
        }

        @Override
        public void onSuccess(ApiResponse body) {
            // Every outcome starts by closing the loading dialog when the host is a
            // TitleBaseActivity, so no reply path leaves it showing.
            if(activity instanceof TitleBaseActivity){
                ((TitleBaseActivity) activity)
                        .hideLoadingDialog();
            }
            // 取消订单和确认收货成功
            // 删除成功都运行一次该语句，改变订单状态，区别在message不一样，Toast显示的内容不一样
            if(fragment instanceof MyOrderFragment){
                MyOrderFragment orderFragment = (MyOrderFragment)fragment;
                // Cancel and confirm receipt both mark the row received; delete marks it cancelled. Any other
                // action changes nothing in the list but still shows the toast.
                switch(action){
                    case OrderActionHelper.ACTION_CANCEL:
                        orderFragment.onOrderReceived(position);
                        break;
                    case OrderActionHelper.ACTION_CONFIRM_RECEIPT:
                        orderFragment.onOrderReceived(position);
                        break;
                    case OrderActionHelper.ACTION_DELETE:
                        orderFragment.onOrderCancelled(position);
                        break;
                }
            }
            // The toast text is the success message picked when the callback was built, and it
            // shows even when the fragment is not a MyOrderFragment.
            ToastUtil.showMessage(message);
        }

        @Override
        public void onFailure(int errorCode,String errorMsg) {
            if(activity instanceof TitleBaseActivity){
                ((TitleBaseActivity) activity)
                        .hideLoadingDialog();
            }
        }

        @Override
        public void onConnectionFailed() {
            if(activity instanceof TitleBaseActivity){
                ((TitleBaseActivity) activity)
                        .hideLoadingDialog();
            }
            ToastUtil.showMessage("连接失败");
        }
        @Override
        public void onTimeout() {
            if(activity instanceof TitleBaseActivity){
                ((TitleBaseActivity) activity)
                        .hideLoadingDialog();
            }
            ToastUtil.showMessage("连接超时，请重试");
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the row's XML layout params, while
        // RecyclerView attaches the view itself.
        View view = layoutInflater.inflate(R.layout.my_order_list_item,parent,false);
        RecyclerView.ViewHolder holder = view != null ? new MyOrderItemHolder(view) : null;
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // instanceof is false for null, so a null item or a holder of another type leaves the row
        // unbound.
        if(holder != null && holder instanceof MyOrderItemHolder && getItem(position) instanceof MyOrderItemDO){
            final MyOrderItemHolder itemHolder = (MyOrderItemHolder)holder;
            final MyOrderItemDO order = getItem(position);
            if(!TextUtils.isEmpty(order.orderWareHouseName)){
                itemHolder.warehouseName.setText(order.orderWareHouseName);
            }
            if(!TextUtils.isEmpty(order.orderState)) {
                itemHolder.orderState.setText(order.orderState);
            }
            if(!TextUtils.isEmpty(order.orderSize)) {
                // Example: orderSize "3" becomes "共3件商品", and totalPrice "20" becomes "￥20" below.
                itemHolder.sizeArea.setText("共"+order.orderSize+"件商品");
            }
            if(!TextUtils.isEmpty(order.orderTotalPrice)) {
                itemHolder.totalPrice.setText("￥"+order.orderTotalPrice);
            }
            if(!TextUtils.isEmpty(order.orderfreightCharge)) {
                itemHolder.freightChargeArea.setText("(含运费￥"+order.orderfreightCharge+")");
            }
            // An empty list gets an empty grid too, so a recycled row keeps no previous order's
            // goods or click listener.
            if(order.orderGoods != null){
                // Each bind gets a fresh goods adapter, so the grid holds only this order's goods.
                MyOrderGoodAdapter goodAdapter = new  MyOrderGoodAdapter(activity);
                ViewUtil.setupGrid(itemHolder.goodList, order.orderGoods.size(), activity.getResources().getDimensionPixelSize(R.dimen.my_order_good_list_item_height));
                itemHolder.goodList.setAdapter(goodAdapter);
                goodAdapter.addItems(order.orderGoods);
                // Items are added first, then the whole range from 0 is announced as inserted; for
                // example, 2 goods gives positions 0 and 1.
                goodAdapter.notifyItemRangeInserted(0, order.orderGoods.size());
                itemHolder.goodList.setOnItemClickListener(new OrderItemClickListener(this,order));
            }

            // The listener captures this order and its position; bindButtons also gets the order
            // type, both buttons and the control bar.
            orderOperator.bindButtons(new OrderActionClickListener(this,order,position),order.getType(),itemHolder.greyButton,itemHolder.submitButton,itemHolder.controlBar);
        }

    }
}
