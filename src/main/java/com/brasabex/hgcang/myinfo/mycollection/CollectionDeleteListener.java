package com.brasabex.hgcang.myinfo.mycollection;

import android.view.View;

import com.brasabex.hgcang.common.log.Logger;

/**
 * First dialog listener of the collection dialog; it only logs.
 */
class CollectionDeleteListener implements View.OnClickListener {
    final MyCollectionActivity activity;

    CollectionDeleteListener(MyCollectionActivity referenceToOuter) {
        this.activity = referenceToOuter;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("删除");
    }
}
