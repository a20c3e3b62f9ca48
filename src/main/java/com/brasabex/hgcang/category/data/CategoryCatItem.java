package com.brasabex.hgcang.category.data;

/**
 * A top category row, a child category cell, or the banner info of a category response.
 */
public class CategoryCatItem {
    /**
     * One class serves all three shapes, so fields a reply does not send stay null.
     */
    public String cat_id;
    public String cat_name;
    public String thumb;
    public String thumb_url;
    public String goodsid;
    public String ad_name;
    public String parent_id;
}
