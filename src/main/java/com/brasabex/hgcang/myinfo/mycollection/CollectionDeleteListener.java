package com.brasabex.hgcang.myinfo.mycollection;

import android.view.View;

import java.util.Collections;

/**
 * First dialog listener of the collection dialog; deletes the good at the pressed position.
 */
class CollectionDeleteListener implements View.OnClickListener {
    final MyCollectionActivity activity;
    final int position;

    CollectionDeleteListener(MyCollectionActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.deleteCollections(Collections.singletonList(activity.adapter.getItem(position)));
    }
}
