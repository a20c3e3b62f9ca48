/*
 * Holds one category's reply payload. info feeds the banner through showBanner and item_list fills
 * the subcategory grid; CategoryCatPresenter caches the whole package per category.
 */
package com.brasabex.hgcang.category.data;

import java.util.List;

public class CategoryPackageItem {
    public CategoryCatItem info;
    public List<CategoryCatItem> item_list;

    public CategoryCatItem getInfo() {
        return info;
    }

    public void setInfo(CategoryCatItem info) {
        this.info = info;
    }

    public List<CategoryCatItem> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<CategoryCatItem> item_list) {
        this.item_list = item_list;
    }
}
