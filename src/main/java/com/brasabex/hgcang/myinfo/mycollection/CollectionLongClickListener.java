/*
 * On a long press, opens the collection dialog for that row whatever the edit mode, and returns
 * false from the callback.
 */
package com.brasabex.hgcang.myinfo.mycollection;

import android.view.View;

import com.taobao.uikit.feature.view.TRecyclerView;

class CollectionLongClickListener implements TRecyclerView.OnItemLongClickListener {
    final MyCollectionActivity activity;
    CollectionLongClickListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(TRecyclerView parent, View view, int position, long id) {
        activity.showItemDialog(position);
        return false;
    }
}
