package com.brasabex.hgcang.myinfo.mycollection;

import android.view.View;

/**
 * Second dialog listener of the collection dialog; puts the good at the pressed position in the cart.
 */
class CollectionCartListener implements View.OnClickListener {
    final MyCollectionActivity activity;
    final int position;

    CollectionCartListener(MyCollectionActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.addToCart(activity.adapter.getItem(position));
    }
}
