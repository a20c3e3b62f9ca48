package com.brasabex.hgcang.category.data;

/**
 * A brand (country) cell of the category page.
 */
public class CategoryCountryItem {
    /**
     * All fields are strings as received, and any may be null.
     */
    public String brand_id;
    public String brand_name;
    public String brand_logo;
}
