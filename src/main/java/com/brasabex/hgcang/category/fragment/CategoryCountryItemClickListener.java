/*
 * Opens panel 14 for the tapped country, the same panel the subcategory grid opens.
 */
package com.brasabex.hgcang.category.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brasabex.hgcang.category.data.CategoryCountryItem;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.taobao.uikit.feature.view.TRecyclerView;

/**
 * Reads the fragment's adapter, which exists only after onCreateView.
 */
class CategoryCountryItemClickListener implements TRecyclerView.OnItemClickListener {

    final CategoryCountryFragment fragment;

    CategoryCountryItemClickListener(CategoryCountryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(TRecyclerView parent, View v, int position, long id) {
        // A position with no item is ignored.
        if (fragment.adapter.getItem(position) != null) {
            CategoryCountryItem item = fragment.adapter.getItem(position);
            Bundle args = new Bundle();
            // brand_id is sent under search_list_country_id. When it is empty, panel 14 opens with
            // an empty bundle.
            if (!TextUtils.isEmpty(item.brand_id)) {
                args.putString("search_list_country_id", item.brand_id);
            }
            PanelManager.getInstance().show(14, args, null);
        }
    }

}
