package com.brasabex.hgcang.home.data;

/**
 * 首页分类商品列表的一项
 */
public class HomeCateGoodListItem {

    public String goods_id;         //商品ID
    public String goods_name;       //商品名称
    public String goods_img;        //商品图片
    /**
     * Prices and discount stay as strings. Parse them before comparing or computing.
     */
    public String shop_price;       //当前售价
    public String market_price;     //市场价
    public String country_logo;     //国旗Logo
    public String warehouse_name;   //仓库名称
    public String discount;         //折扣, 如 "8.5"
}
