/*
 * Groups a titled package with its list of SKU items.
 */
package com.brasabex.hgcang.shoppingcar.data;

import java.util.List;

public class ShoppingCarSkuPackage {
    public List<ShoppingCarSkuItem> skuItems;
    public String skuPackageTitle;
    public ShoppingCarSkuPackage(String skuPackageTitle, List<ShoppingCarSkuItem> skuItems) {
        this.skuPackageTitle = skuPackageTitle;
        // Keeps the list reference as given, so later changes to that list show through here.
        this.skuItems = skuItems;
    }
}
