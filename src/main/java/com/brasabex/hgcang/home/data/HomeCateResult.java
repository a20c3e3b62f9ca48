/*
 * List result for the home category request; HomeCateParser fills cat_list from the response's
 * "cat_list" field, and it stays null otherwise.
 */
package com.brasabex.hgcang.home.data;

import com.brasabex.hgcang.common.network.ListResult;

import java.util.List;

public class HomeCateResult extends ListResult {

    public List<HomeTopCateItem> cat_list;

    public List<HomeTopCateItem> getCat_list() {
        return cat_list;
    }

    public void setCat_list(List<HomeTopCateItem> cat_list) {
        this.cat_list = cat_list;
    }
}
