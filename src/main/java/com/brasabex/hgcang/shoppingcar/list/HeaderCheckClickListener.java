/*
 * Forwards clicks on the header's check box to the header, which flips its checked state.
 */
package com.brasabex.hgcang.shoppingcar.list;

import android.view.View;

class HeaderCheckClickListener implements View.OnClickListener {

    final ShoppingCarHeaderView owner;

    HeaderCheckClickListener(ShoppingCarHeaderView owner) {
        this.owner = owner;
    }

    @Override public void onClick(View v) {
        owner.toggle();
    }

}
