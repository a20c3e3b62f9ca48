/*
 * Opens panel 14 for the tapped subcategory, passing its cat_id as search_list_cat_id.
 */
package com.brasabex.hgcang.category.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brasabex.hgcang.category.data.CategoryCatItem;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.taobao.uikit.feature.view.TRecyclerView;

/**
 * Reads items from the presenter's adapter, so it works only after bindViews has created it.
 */
class CategoryCatItemClickListener implements TRecyclerView.OnItemClickListener {

    final CategoryCatPresenter controller;

    CategoryCatItemClickListener(CategoryCatPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(TRecyclerView parent, View v, int position, long id) {
        // Positions with no item are ignored. An item with an empty cat_id still opens panel 14,
        // with an empty bundle.
        if (controller.adapter.getItem(position) != null) {
            CategoryCatItem item = controller.adapter.getItem(position);
            Bundle args = new Bundle();
            if (!TextUtils.isEmpty(item.cat_id)) {
                args.putString("search_list_cat_id", item.cat_id);
            }
            PanelManager.getInstance().show(14, args, null);
        }
    }

}
