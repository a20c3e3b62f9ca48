/*
 * Fills one compact goods cell (image, title, price, SKU, quantity) for each good of an order;
 * MyOrderAdapter creates one of these per order row and feeds it that order's goods.
 */
package com.brasabex.hgcang.myinfo.order.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;
import com.brasabex.hgcang.myinfo.data.MyOrderGoodItemDO;
import com.brasabex.hgcang.myinfo.order.holder.MyOrderGoodHolder;

/**
 * 我的订单上面商品列表条目的adapter
 */
public class MyOrderGoodAdapter extends BaseRecyclerAdapter<MyOrderGoodItemDO> {
    public MyOrderGoodAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the cell's root layout_ attributes are not turned into layout params
        // at inflate time.
        View view = layoutInflater.inflate(R.layout.my_order_good_list_item,null);
        RecyclerView.ViewHolder holder = view != null ? new MyOrderGoodHolder(view) : null;
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A null holder, a holder of another type or a null item skips binding without error.
        if(holder != null && holder instanceof MyOrderGoodHolder && getItem(position) instanceof MyOrderGoodItemDO){
            MyOrderGoodHolder itemHolder = (MyOrderGoodHolder)holder;
            MyOrderGoodItemDO mogido = getItem(position);
            if(!TextUtils.isEmpty(mogido.imgUrl)) {
                // The image loads through the base adapter's imageLoader.
                itemHolder.icon.loadImage(imageLoader, mogido.imgUrl);
            }
            if(!TextUtils.isEmpty(mogido.title)) {
                itemHolder.title.setText(mogido.title);
            }
            if(!TextUtils.isEmpty(mogido.price)) {
                itemHolder.price.setText("￥" + mogido.price);
            }
            if(!TextUtils.isEmpty(mogido.sku)) {
                itemHolder.skuInfo.setText(mogido.sku);
            }
            if(!TextUtils.isEmpty(mogido.number)) {
                // Example: price "59" shows as "￥59" and number "2" shows as "x2".
                itemHolder.num.setText("x"+mogido.number);
            }
        }

    }
}
