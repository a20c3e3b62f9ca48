/*
 * One goods line of an order list item. The fastjson annotations map server keys to these fields,
 * e.g. goods_thumb fills imgUrl, and getTitle returns "" for a missing name.
 */
package com.brasabex.hgcang.myinfo.data;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 订单列表中一个订单里的商品
 */
public class MyOrderGoodItemDO {
    @JSONField(name = "goods_thumb")
    public String imgUrl;
    @JSONField(name = "goods_name")
    public String title;
    @JSONField(name = "goods_price")
    public String price;
    @JSONField(name = "goods_attr")
    public String sku;
    @JSONField(name = "goods_number")
    public String number;

    public MyOrderGoodItemDO() {
    }

    public String getTitle() {
        return title == null ? "" : title;
    }
}
