/*
 * Handles a tap on a row's check image. It flips the item's isSelected flag and swaps the image to
 * match at once, without a rebind. It then reports the change to MyMessageActivity, so that
 * activity's list of selected items stays in step with the flags.
 */
package com.brasabex.hgcang.myinfo.message;

import android.view.View;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.myinfo.data.MyMessageItemDO;

class MessageCheckListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final MyMessageItemDO item;
    final MessageViewHolder holder;
    final int position;

    MessageCheckListener(MessageAdapter adapter, MyMessageItemDO item, MessageViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        item.isSelected = !item.isSelected;
        if (item.isSelected) {
            holder.checkBox.setImageResource(R.drawable.ic_selected_press);
        } else {
            holder.checkBox.setImageResource(R.drawable.ic_selected_nor);
        }
        //用于获取数据集
        if (adapter.activity instanceof MyMessageActivity) {
            ((MyMessageActivity) adapter.activity).updateSelection(position, item);
        }
    }
}
