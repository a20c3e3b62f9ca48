/*
 * Binds search history entries to DoorHistoryHolder cells, showing each entry's word.
 */
package com.brasabex.hgcang.search.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;
import com.brasabex.hgcang.search.data.SearchHistoryItemDO;
import com.brasabex.hgcang.search.holder.DoorHistoryHolder;

public class SearchHistoryAdapter extends BaseRecyclerAdapter<SearchHistoryItemDO> {

    public SearchHistoryAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each cell is inflated from the history word layout without a parent view group.
        View itemView = layoutInflater.inflate(R.layout.search_door_history_word_list_item, null);
        return itemView != null ? new DoorHistoryHolder(itemView) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
        // Holders of another type and items that are not SearchHistoryItemDO are skipped, leaving
        // the cell as it was.
        if(!(holder instanceof DoorHistoryHolder)){
            return;
        }
        if(!(getItem(position) instanceof  SearchHistoryItemDO)){
            return;
        }
        DoorHistoryHolder doorHistoryHolder = (DoorHistoryHolder)holder;
        SearchHistoryItemDO historyItem = getItem(position);
        // An empty word sets no text, so a reused cell keeps whatever word it showed before;
        // unlike SearchGoodAdapter there is no placeholder.
        if(!TextUtils.isEmpty(historyItem.historyWordStr)){
            doorHistoryHolder.wordView.setText(historyItem.historyWordStr);
        }

    }
}
