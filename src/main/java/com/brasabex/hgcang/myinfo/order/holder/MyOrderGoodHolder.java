/*
 * Caches the sub-views of one goods row inside an order-list entry so an adapter can bind image,
 * title, quantity, price and SKU text without repeated lookups. Each view is found once in the
 * constructor from the inflated row, and the casts require the row layout to declare matching view
 * types under these ids.
 */
package com.brasabex.hgcang.myinfo.order.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.R;

import in.srain.cube.image.CubeImageView;

public class MyOrderGoodHolder extends RecyclerView.ViewHolder{

    public CubeImageView icon;
    public TextView title;
    public TextView num;
    public TextView price;
    public TextView skuInfo;

    public MyOrderGoodHolder(View itemView) {
        super(itemView);
        icon = (CubeImageView) itemView.findViewById(R.id.iv_my_order_good_img);
        title = (TextView) itemView.findViewById(R.id.tv_my_order_good_title);
        num = (TextView) itemView.findViewById(R.id.tv_my_order_good_num);
        price = (TextView) itemView.findViewById(R.id.tv_my_order_good_price);
        skuInfo = (TextView) itemView.findViewById(R.id.tv_my_order_good_sku_info);
    }
}
