/*
 * Run once against a TopHoverScrollView, it stores the first child as the root view when that
 * child is a ViewGroup. It registers itself as the scroll listener on an ObservableScrollView
 * child and forwards each scroll position to the scroll view's onScroll.
 */
package com.brasabex.hgcang.views;

import android.view.View;
import android.view.ViewGroup;

/**
 * 找到TopHoverScrollView里的内容视图和ObservableScrollView，并监听其滚动
 */
class InitRunnable implements Runnable, ObservableScrollView.OnScrollListener {

    final TopHoverScrollView scrollView;

    InitRunnable(TopHoverScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        View first = scrollView.getChildAt(0);
        if (first instanceof ViewGroup) {
            scrollView.mRootView = (ViewGroup) first;
        }
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // When there are several such children, the last one found keeps the listener
            // reference.
            if (scrollView.getChildAt(i) instanceof ObservableScrollView) {
                scrollView.mInnerScrollView = (ObservableScrollView) scrollView.getChildAt(i);
                scrollView.mInnerScrollView.setOnScrollListener(this);
            }
        }
    }

    @Override
    public void onScroll(int scrollY) {
        scrollView.onScroll(scrollY);
    }
}
