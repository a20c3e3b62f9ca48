/*
 * On every touch, sets the container's canPullDown flag to true only when the touched view is
 * scrolled to its top and the container is showing view index 1, and to false otherwise.
 */
package com.brasabex.hgcang.gooddetail;

import android.view.MotionEvent;
import android.view.View;

class PullDownTouchListener implements View.OnTouchListener {
    final GoodDetailLayoutContainer layoutContainer;

    PullDownTouchListener(GoodDetailLayoutContainer container) {
        layoutContainer = container;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getScrollY() == 0 &&
                layoutContainer.mCurrentViewIndex == 1) {
            layoutContainer.canPullDown = true;
        } else {
            layoutContainer.canPullDown = false;
        }
        // Returning false leaves the touch unconsumed, so the view still scrolls normally.
        return false;
    }
}
