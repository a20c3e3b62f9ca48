/*
 * Per-row click handler for root-category names. It captures the item and position at bind time
 * and passes the clicked TextView to the adapter's selectItem.
 */
package com.brasabex.hgcang.category.adapter;

import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.category.data.CategoryCatItem;

class TopCatClickListener implements View.OnClickListener {
    final CategoryTopCatAdapter adapter;
    final CategoryCatItem item;
    final int position;

    TopCatClickListener(CategoryTopCatAdapter adapter, CategoryCatItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectItem((TextView) v, item, position);
    }
}
