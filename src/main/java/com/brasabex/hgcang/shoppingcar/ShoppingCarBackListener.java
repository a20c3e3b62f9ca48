/*
 * Click listener for the title bar's left container that sends the activity back through
 * returnBack.
 */
package com.brasabex.hgcang.shoppingcar;

import android.view.View;

class ShoppingCarBackListener implements View.OnClickListener {
    final ShoppingCarActivity activity;

    ShoppingCarBackListener(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.returnBack();
    }
}
