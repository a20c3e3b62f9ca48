/*
 * Result body for the category API. The category package is read by the top-category and
 * subcategory callbacks (type 1 requests), and the country list by the country callback (type 2).
 */
package com.brasabex.hgcang.category.data;

import com.brasabex.hgcang.common.network.ApiResponse;

import java.util.List;

public class CategoryResultDO extends ApiResponse {
    public CategoryPackageItem category;
    public List<CategoryCountryItem> country;

    public CategoryPackageItem getCategory() {
        return category;
    }

    public void setCategory(CategoryPackageItem category) {
        this.category = category;
    }

    public List<CategoryCountryItem> getCountry() {
        return country;
    }

    public void setCountry(List<CategoryCountryItem> country) {
        this.country = country;
    }
}
