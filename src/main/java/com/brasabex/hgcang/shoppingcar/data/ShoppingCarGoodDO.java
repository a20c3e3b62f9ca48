/*
 * A cart line as the server sends it, with numbers and flags kept as strings. isGoodValid decides
 * whether the good can still be bought, and the String getters return "" for null for display.
 * isEdit is a local flag that fastjson neither reads nor writes.
 */
package com.brasabex.hgcang.shoppingcar.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.brasabex.hgcang.util.StringParser;

/**
 * One good in the cart (also a row of the order confirmation).
 */
public class ShoppingCarGoodDO {
    public String rec_id;
    public String goods_id;
    public String goods_name;
    public String goods_thumb;
    public String specifications;
    public String goods_price;
    public String market_price;
    public String goods_number;
    public String goodsallnumber;//库存，数量上限
    public String is_selected;//"1" 选中 "0" 未选中
    public String suppliers_id;
    public String warehouse_id;
    public String format_rate;
    public String is_on_sale;//"0" 已下架

    /**
     * Local UI state only; it is excluded from JSON in both directions, so it is never sent to the
     * server or filled from a reply.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isEdit;

    /**
     * 商品是否还能购买：在售且有库存
     */
    public boolean isGoodValid() {
        // Fails only when is_on_sale is exactly "0" or the stock parsed by parseIntOrDefault is
        // not above zero. For example, is_on_sale null with goodsallnumber "3" is valid, and
        // is_on_sale "1" with goodsallnumber "0" is not.
        return !"0".equals(is_on_sale) && StringParser.parseIntOrDefault(goodsallnumber, 0) > 0;
    }

    public String getGoods_name() {
        return goods_name == null ? "" : goods_name;
    }

    public String getGoods_price() {
        return goods_price == null ? "" : goods_price;
    }

    public String getGoods_number() {
        return goods_number == null ? "" : goods_number;
    }

    public String getFormat_rate() {
        return format_rate == null ? "" : format_rate;
    }

    public String getSpecifications() {
        return specifications == null ? "" : specifications;
    }

    public String getGoods_thumb() {
        return goods_thumb == null ? "" : goods_thumb;
    }
}
