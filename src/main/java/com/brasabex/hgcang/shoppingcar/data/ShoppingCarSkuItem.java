/*
 * Describes one selectable SKU entry: its id, title, price, the name of the package it belongs to,
 * and whether it is currently checked.
 */
package com.brasabex.hgcang.shoppingcar.data;

public class ShoppingCarSkuItem {
    public String skuId;
    public String skuTitle;
    /**
     * Public and not final, so the checked state can be toggled in place after construction.
     */
    public boolean isCheck;
    public String skuPrice;
    public String skuPackageName;
    public ShoppingCarSkuItem (String skuId, String skuTitle, boolean isCheck,String skuPrice,String skuPackageName) {
        this.skuId = skuId;
        this.skuTitle = skuTitle;
        this.isCheck = isCheck;
        this.skuPrice = skuPrice;
        this.skuPackageName = skuPackageName;
    }
}
