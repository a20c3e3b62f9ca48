/*
 * Toggles the selected flag of one collection row when it is tapped and swaps the row's check-box
 * image to match. If the adapter's activity is a MyCollectionActivity, it then reports the row
 * position and item so the activity can track the selection.
 */
package com.brasabex.hgcang.myinfo.mycollection;

import android.view.View;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.myinfo.data.MyCollectionItemDO;

class MyCollectionClickListener implements View.OnClickListener {
    final CollectionAdapter adapter;
    final MyCollectionItemDO item;
    final MyCollectionViewHolder holder;
    final int position;
    MyCollectionClickListener(CollectionAdapter adapter,MyCollectionItemDO item, MyCollectionViewHolder holder, int position){
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        item.isSelected = !item.isSelected;
        if (item.isSelected){
            holder.checkBox.setImageResource(R.drawable.ic_selected_press);
        }else {
            holder.checkBox.setImageResource(R.drawable.ic_selected_nor);
        }
        // Other hosts still get the flag and image change, but no selection update is sent.
        if (adapter.activity instanceof MyCollectionActivity) {
            ((MyCollectionActivity)adapter.activity).updateSelection(position, item);
        }

    }
}
