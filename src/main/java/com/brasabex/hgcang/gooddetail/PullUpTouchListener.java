/*
 * On every touch of a ScrollView, sets the container's canPullUp flag to true only when the view
 * is scrolled to its bottom while the container shows view index 0, and to false otherwise.
 */
package com.brasabex.hgcang.gooddetail;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class PullUpTouchListener implements View.OnTouchListener {
    final GoodDetailLayoutContainer layoutContainer;

    PullUpTouchListener(GoodDetailLayoutContainer container) {
        this.layoutContainer = container;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This listener must only be attached to a ScrollView, because the cast fails on any other
        // view.
        ScrollView scrollView = (ScrollView) v;
        int scrollY = scrollView.getScrollY();
        View child = scrollView.getChildAt(0);

        // The bottom is where scrollY equals the child's height minus the viewport's height; for
        // example, a 1500px child in a 1000px view is at the bottom at scrollY 500.
        if (scrollY == (child.getMeasuredHeight() - scrollView.getMeasuredHeight()) &&
                layoutContainer.mCurrentViewIndex == 0) {
            layoutContainer.canPullUp = true;
        } else {
            layoutContainer.canPullUp = false;
        }
        return false;
    }
}
