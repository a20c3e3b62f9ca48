/*
 * Opens the delete dialog for the long-pressed row, but only outside edit mode. It returns true
 * when it shows the dialog and false while edit mode is on.
 */
package com.brasabex.hgcang.myinfo.message;

import android.view.View;

import com.taobao.uikit.feature.view.TRecyclerView;

class MessageLongClickListener implements TRecyclerView.OnItemLongClickListener {
    final MyMessageActivity activity;
    MessageLongClickListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(TRecyclerView parent, View view, int position, long id) {
        if(!activity.editMode){
            activity.showDeleteDialog(position);
            return true;
        }
        return false;
    }
}
