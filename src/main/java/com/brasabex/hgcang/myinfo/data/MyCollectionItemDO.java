/*
 * Plain holder for one favourited product row, with public fields read and written directly.
 * Prices and discount are kept as display strings, and isSelected holds that row's check state
 * during list multi-select.
 */
package com.brasabex.hgcang.myinfo.data;

public class MyCollectionItemDO {
    public String strGoodSrc;//图片地址
    public String strLocation;//海淘所在地-"日本"/"美国"
    public String strGoodTitle;//商品名
    public String strGoodMarketPrice;//商品零售价
    public String strGoodShopPrice;//商品现价
    public String strDiscount;//折扣数
    public String strGoodId;//商品id
    public boolean isSelected;//ListView多选状态管理
    public MyCollectionItemDO() {
    }

    /**
     * Fills only the six display fields; strGoodId stays null and isSelected stays false until
     * they are set separately.
     */
    public MyCollectionItemDO(String strGoodSrc, String strLocation, String strGoodTitle, String strGoodMarketPrice, String strGoodShopPrice, String strDiscount) {
        this.strGoodSrc = strGoodSrc;
        this.strLocation = strLocation;
        this.strGoodTitle = strGoodTitle;
        this.strGoodMarketPrice = strGoodMarketPrice;
        this.strGoodShopPrice = strGoodShopPrice;
        this.strDiscount = strDiscount;
    }
}
