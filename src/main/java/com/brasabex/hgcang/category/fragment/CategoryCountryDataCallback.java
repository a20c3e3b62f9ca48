/*
 * Fills the country grid from a type 2 reply's country list.
 */
package com.brasabex.hgcang.category.fragment;

import android.support.annotation.Nullable;

import com.brasabex.hgcang.category.data.CategoryResultDO;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;

class CategoryCountryDataCallback  extends EmptyCallback {

    final CategoryCountryFragment fragment;

    CategoryCountryDataCallback(CategoryCountryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@Nullable ApiResponse response) {
        if (response != null && response.result instanceof CategoryResultDO) {
            CategoryResultDO resultDO = (CategoryResultDO) response.result;
            // A null or empty list leaves the grid as it is. Otherwise rows 0 to size-1 are
            // reported as inserted; for example, 12 countries notify positions 0 through 11.
            if (resultDO.country != null && resultDO.country.size() > 0) {
                fragment.adapter.addItems(resultDO.country);
                fragment.adapter.notifyItemRangeInserted(0, resultDO.country.size());
            }
        }
    }

}
