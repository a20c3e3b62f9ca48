/*
 * Clears the search history when the clear control is clicked: it empties the adapter and the
 * activity's history list, rebuilds the word list view, wipes the activity's preferences and hides
 * the history area.
 */
package com.brasabex.hgcang.search;

import android.content.SharedPreferences;
import android.view.View;

class SearchDoorClearListener implements View.OnClickListener {
    final SearchDoorActivity activity;

    SearchDoorClearListener(SearchDoorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //清除列表数据
        if(activity.mHistoryListAdapter != null){
            activity.mHistoryListAdapter.clearItems();
            activity.mHistoryWordList.removeAllViews(); // 清空之前产生的View
            activity.mHistoryWordList.setAdapter(activity.mHistoryListAdapter); // 触发重新计算
        }
        if (activity.historyRecordList != null && activity.historyRecordList.size() != 0){
            activity.historyRecordList.clear();
        }
        // Binds the adapter to the now empty history list, so the rebuilt view shows no words.
        activity.mHistoryListAdapter.setItems(activity.historyRecordList);
        activity.mHistoryWordList.removeAllViews(); // 清空之前产生的View
        activity.mHistoryWordList.setAdapter(activity.mHistoryListAdapter); // 触发重新计算
        SharedPreferences.Editor editor = activity.preferences.edit();
        // clear() removes every key in this preferences file, not only history entries, and
        // commit() writes synchronously before the layout is hidden.
        editor.clear();
        editor.commit();
        activity.searchGarbageLayout.setVisibility(View.GONE);
    }
}
