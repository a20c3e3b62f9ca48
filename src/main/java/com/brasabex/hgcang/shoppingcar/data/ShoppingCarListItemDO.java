package com.brasabex.hgcang.shoppingcar.data;

import java.util.List;

/**
 * One warehouse group of the cart: its goods and their totals. The check, count and delete
 * replies carry only the total.
 */
public class ShoppingCarListItemDO {
    public String warehouse_name;
    public List<ShoppingCarGoodDO> goods_list;
    /**
     * In the total-only replies, warehouse_name and goods_list stay null.
     */
    public ShoppingCarGoodTotalDO total;
}
