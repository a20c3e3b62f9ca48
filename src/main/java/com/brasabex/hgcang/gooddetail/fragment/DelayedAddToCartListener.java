/*
 * Defers an add-to-cart action. It keeps the fragment and the event it was built with, and when
 * the user manager calls onAction it hands that same event to the fragment's dispatchAddToCart.
 */
package com.brasabex.hgcang.gooddetail.fragment;

import com.brasabex.hgcang.gooddetail.GoodDetailConfirmBoard;
import com.brasabex.hgcang.util.UserManager;

class DelayedAddToCartListener implements UserManager.ActionCallback {
    final GoodDetailBottomOperationBarFragment fragment;
    final GoodDetailConfirmBoard.AddToCartEvent event;

    DelayedAddToCartListener(GoodDetailBottomOperationBarFragment fragment, GoodDetailConfirmBoard.AddToCartEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onAction() {
        fragment.dispatchAddToCart(event);
    }
}
