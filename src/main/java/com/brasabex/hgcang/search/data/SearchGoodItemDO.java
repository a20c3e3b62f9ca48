package com.brasabex.hgcang.search.data;

/**
 * One good of a search result list (also one hot word of SEARCH_HOT: goods_id and goods_name).
 */
public class SearchGoodItemDO {
    /**
     * Ids, prices and names stay strings as received, so compare ids with equals, not as numbers.
     */
    public String goods_id;
    public String goods_img;
    public String goods_name;
    public String shop_price;
}
