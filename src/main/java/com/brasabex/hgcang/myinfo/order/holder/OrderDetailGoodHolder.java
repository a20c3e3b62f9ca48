/*
 * Caches the views of one goods row on the order detail screen: image, title, tag, unit price,
 * count and tax texts. Each field is resolved once in the constructor from the inflated row, so
 * binding only writes values; an id missing from the row layout leaves its field null.
 */
package com.brasabex.hgcang.myinfo.order.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.R;

import in.srain.cube.image.CubeImageView;

public class OrderDetailGoodHolder extends RecyclerView.ViewHolder{

    public CubeImageView icon;
    public TextView title;
    public TextView tag;
    public TextView price;
    public TextView count;
    public TextView tax;

    public OrderDetailGoodHolder(View itemView) {
        super(itemView);

        icon = (CubeImageView) itemView.findViewById(R.id.iv_order_detail_good_list_item_icon);
        title = (TextView) itemView.findViewById(R.id.tv_order_detail_good_list_item_title);
        tag = (TextView) itemView.findViewById(R.id.tv_order_detail_good_list_item_tag);
        price = (TextView) itemView.findViewById(R.id.tv_order_detail_good_list_item_price);
        count = (TextView) itemView.findViewById(R.id.tv_order_detail_good_list_item_count);
        tax = (TextView) itemView.findViewById(R.id.tv_order_detail_good_list_item_tax);
    }
}
