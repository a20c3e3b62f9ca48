/*
 * Posted with a scroll position, it asks the TopHoverScrollView to update its hover state, but
 * only once both the hover content and the inner scroll view are set.
 */
package com.brasabex.hgcang.views;

/**
 * 滚动后更新悬停状态
 */
class ScrollRunnable implements Runnable {

    final TopHoverScrollView scrollView;
    final int scrollY;

    ScrollRunnable(TopHoverScrollView scrollView, int scrollY) {
        this.scrollView = scrollView;
        this.scrollY = scrollY;
    }

    @Override
    public void run() {
        if (scrollView.mHoverContentView != null && scrollView.mInnerScrollView != null) {
            scrollView.updateHoverState();
        }
    }
}
