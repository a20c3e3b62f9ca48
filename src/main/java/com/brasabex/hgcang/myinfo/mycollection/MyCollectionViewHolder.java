/*
 * Holds the views of one collection list row, looked up once by ID when the holder is built.
 * Binding code can then set the check box, product image, location, title, market and shop prices,
 * and discount without searching the row again.
 */
package com.brasabex.hgcang.myinfo.mycollection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.image.SmartCubeImageView;

public class MyCollectionViewHolder extends RecyclerView.ViewHolder{
    public ImageView checkBox;
    public SmartCubeImageView goodImage;
    public TextView location;
    public TextView title;
    public TextView marketPrice;
    public TextView shopPrice;
    public TextView discount;

    public MyCollectionViewHolder(View itemView) {
        super(itemView);
        // Each cast assumes the row layout gives this ID the matching view type: a mismatch throws
        // ClassCastException, and an ID absent from the layout leaves the field null.
        checkBox = (ImageView) itemView.findViewById(R.id.iv_my_collection_check_box);
        goodImage = (SmartCubeImageView) itemView.findViewById(R.id.iv_my_collection_good_img);
        location = (TextView) itemView.findViewById(R.id.tv_my_collection_location);
        title = (TextView) itemView.findViewById(R.id.tv_my_collection_good_title);
        marketPrice = (TextView) itemView.findViewById(R.id.tv_my_collection_good_market_price);
        shopPrice = (TextView) itemView.findViewById(R.id.tv_my_collection_good_shop_price);
        discount = (TextView) itemView.findViewById(R.id.tv_my_collection_discount);
    }
}
