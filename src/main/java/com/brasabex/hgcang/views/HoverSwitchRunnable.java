/*
 * Moves the hover content view between its slot inside the scrolled content and the outer
 * TopHoverScrollView, depending on how far the inner scroll view has scrolled past that slot.
 */
package com.brasabex.hgcang.views;

/**
 * 切换悬停区域所属挂靠窗口的Runnable
 */
class HoverSwitchRunnable implements Runnable {

    final TopHoverScrollView scrollView;

    HoverSwitchRunnable(TopHoverScrollView topHoverScrollView) {
        this.scrollView = topHoverScrollView;
    }

    public void run() {
        // The threshold is the container's bottom edge. With a top of 300 and a measured height of
        // 100, a scrollY of 401 lifts the content out, and 400 or less puts it back. The parent
        // checks make each move happen once, because a view that already has a parent cannot be
        // added again.
        if (this.scrollView.mInnerScrollView.getScrollY() > this.scrollView.mHoverContainerView.getTop() + this.scrollView.mHoverContainerView.getMeasuredHeight() && this.scrollView.mHoverContentView.getParent() == this.scrollView.mHoverContainerView) {
            this.scrollView.mHoverContainerView.removeView(this.scrollView.mHoverContentView);
            this.scrollView.addView(this.scrollView.mHoverContentView);
        } else if (this.scrollView.mInnerScrollView.getScrollY() <= this.scrollView.mHoverContainerView.getTop() + this.scrollView.mHoverContainerView.getMeasuredHeight() && this.scrollView.mHoverContentView.getParent() == this.scrollView) {
            this.scrollView.removeView(this.scrollView.mHoverContentView);
            this.scrollView.mHoverContainerView.addView(this.scrollView.mHoverContentView);
        }
    }
}
