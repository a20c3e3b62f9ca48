/*
 * RecyclerView holder that looks up the history word TextView once, so binding code can set its
 * text without repeated lookups.
 */
package com.brasabex.hgcang.search.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.R;

public class DoorHistoryHolder extends RecyclerView.ViewHolder {

    public TextView wordView;

    public DoorHistoryHolder(View itemView) {
        super(itemView);
        wordView = (TextView) itemView.findViewById(R.id.tv_search_door_history_word_item);
    }
}
