/*
 * Item-click listener that the top-category presenter sets on its list, holding that presenter.
 * Row selection itself goes through TopCatClickListener on each name view.
 */
package com.brasabex.hgcang.category.fragment;

import android.view.View;

import com.taobao.uikit.feature.view.TRecyclerView;

class CategoryTopCatItemClickListener implements TRecyclerView.OnItemClickListener {

    final CategoryTopCatPresenter controller;

    CategoryTopCatItemClickListener(CategoryTopCatPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(TRecyclerView parent, View v, int position, long id) {

    }

}
