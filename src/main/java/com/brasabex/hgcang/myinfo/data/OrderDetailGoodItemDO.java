/*
 * One line item of an order detail, filled by fastjson from the keys goods_thumb, goods_name,
 * goods_price, goods_number and rate through @JSONField on the private fields; goods_id and strTag
 * bind by their own names. Count and tax rate are held as strings. The title, tag, price, count
 * and tax-rate getters return "" for null, while getGoods_id and getStrIcon return the raw value,
 * which may be null.
 */
package com.brasabex.hgcang.myinfo.data;

import com.alibaba.fastjson.annotation.JSONField;

public class OrderDetailGoodItemDO {
    private String goods_id;
    @JSONField(name="goods_thumb")
    private String strIcon;//商品图片
    @JSONField(name="goods_name")
    private String strTitle;//商品标题
    private String strTag;//商品分类标签
    @JSONField(name="goods_price")
    private String strPrice;//商品价格
    @JSONField(name="goods_number")
    private String strCount;//订单商品数量
    @JSONField(name="rate")
    private String strTaxRate;//订单商品税率

    public OrderDetailGoodItemDO() {
    }

    /**
     * goods_id is not a parameter and stays null when this constructor is used.
     */
    public OrderDetailGoodItemDO(String strIcon, String strTitle, String strTag, String strPrice, String strCount, String strTaxRate) {
        this.strIcon = strIcon;
        this.strTitle = strTitle;
        this.strTag = strTag;
        this.strPrice = strPrice;
        this.strCount = strCount;
        this.strTaxRate = strTaxRate;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * Can return null, unlike the title and price getters.
     */
    public String getStrIcon() {
        return strIcon;
    }

    public void setStrIcon(String strIcon) {
        this.strIcon = strIcon;
    }

    public String getStrTitle() {
        return strTitle == null ? "" : strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public String getStrTag() {
        return strTag == null ? "" : strTag;
    }

    public void setStrTag(String strTag) {
        this.strTag = strTag;
    }

    public String getStrPrice() {
        return strPrice == null ? "" : strPrice;
    }

    public void setStrPrice(String strPrice) {
        this.strPrice = strPrice;
    }

    public String getStrCount() {
        return strCount == null ? "" : strCount;
    }

    public void setStrCount(String strCount) {
        this.strCount = strCount;
    }

    public String getStrTaxRate() {
        return strTaxRate == null ? "" : strTaxRate;
    }

    public void setStrTaxRate(String strTaxRate) {
        this.strTaxRate = strTaxRate;
    }
}
