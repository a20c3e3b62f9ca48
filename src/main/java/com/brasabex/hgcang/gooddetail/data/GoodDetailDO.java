/*
 * Top-level goods detail payload that pairs the goods item with its config; both fields are public
 * and may be null, and the fragments check goods before using it.
 */
package com.brasabex.hgcang.gooddetail.data;

public class GoodDetailDO {

    public GoodDetailItem goods;
    public GoodDetailConfig goods_config;

    public GoodDetailItem getGoods() {
        return goods;
    }

    public void setGoods(GoodDetailItem goods) {
        this.goods = goods;
    }

    public GoodDetailConfig getGoods_config() {
        return goods_config;
    }

    public void setGoods_config(GoodDetailConfig goods_config) {
        this.goods_config = goods_config;
    }
}
