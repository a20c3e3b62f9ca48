/*
 * Handles taps on reason rows as a single choice: the tapped item toggles, every other item is
 * cleared, and then the whole list is redrawn. Tapping the selected row again leaves nothing
 * selected.
 */
package com.brasabex.hgcang.views.a;

import android.view.View;

import com.taobao.uikit.feature.view.TRecyclerView;

class ReasonItemClickListener implements TRecyclerView.OnItemClickListener {
    final CancelOrderDialog owner;

    ReasonItemClickListener(CancelOrderDialog dialog) {
        this.owner = dialog;
    }

    public void onItemClick(TRecyclerView tRecyclerView, View view, int position, long id) {
        int i = 0;
        while (i < owner.items.size()) {
            SelectableItem selectableItem = owner.items.get(i);
            if (i == position) {
                selectableItem.setSelected(!selectableItem.isSelected());
            } else {
                selectableItem.setSelected(false);
            }
            i++;
        }
        owner.adapter.notifyDataSetChanged();
    }
}
