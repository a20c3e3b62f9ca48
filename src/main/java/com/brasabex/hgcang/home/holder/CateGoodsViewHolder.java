/*
 * Holds the views of one goods item in the home category list, looked up once when the holder is
 * created, so binding code can set the image, title, prices, warehouse, country logo and discount
 * without searching the item layout again.
 */
package com.brasabex.hgcang.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.R;

import in.srain.cube.image.CubeImageView;

/**
 * @desc 首页分类列表item 布局
 */
public class CateGoodsViewHolder extends RecyclerView.ViewHolder{

    public CubeImageView image;             //商品图片
    public TextView title;                  //商品名称
    public TextView shopPrice;              //商品（当前售价）
    public TextView marketPrice;            //市场价
    public TextView warehouseName;          //仓库名称
    public CubeImageView countryLogo;       //国旗Logo（使用商品的国家Logo）
    public TextView discount;               //折扣

    /**
     * Expects itemView to come from the layout holding all seven IDs; an ID absent from it leaves
     * its field null.
     */
    public CateGoodsViewHolder(View itemView) {
        super(itemView);

        image = (CubeImageView) itemView.findViewById(R.id.iv_home_cate_good_img);
        title = (TextView) itemView.findViewById(R.id.tv_home_cate_good_title);
        shopPrice = (TextView) itemView.findViewById(R.id.tv_home_cate_good_shop_price);
        marketPrice = (TextView) itemView.findViewById(R.id.tv_home_cate_good_market_price);
        warehouseName = (TextView) itemView.findViewById(R.id.tv_home_cate_warehouse_name);
        countryLogo = (CubeImageView) itemView.findViewById(R.id.iv_home_cate_country_logo);
        discount = (TextView) itemView.findViewById(R.id.iv_home_cate_discount);
    }
}
