package com.brasabex.hgcang.myinfo.mycollection;

import android.view.View;

import com.brasabex.hgcang.common.log.Logger;

/**
 * Second dialog listener of the collection dialog; it only logs.
 */
class CollectionCartListener implements View.OnClickListener {
    final MyCollectionActivity activity;

    CollectionCartListener(MyCollectionActivity referenceToOuter) {
        this.activity = referenceToOuter;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("移入购物车");
    }
}
