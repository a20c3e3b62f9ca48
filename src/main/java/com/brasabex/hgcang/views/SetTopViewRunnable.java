/*
 * Looks up the view with the given id inside the TopHoverScrollView and stores it in the scroll
 * view's hover fields, together with its current parent cast to ViewGroup.
 */
package com.brasabex.hgcang.views;

import android.view.ViewGroup;

/**
 * 设置需要悬停的视图，它原来的父视图作为它的挂靠容器
 */
class SetTopViewRunnable implements Runnable {

    final TopHoverScrollView scrollView;
    final int id;

    SetTopViewRunnable(TopHoverScrollView scrollView, int id) {
        this.scrollView = scrollView;
        this.id = id;
    }

    @Override
    public void run() {
        scrollView.mHoverContentView = scrollView.findViewById(id);
        scrollView.mHoverContainerView = (ViewGroup) scrollView.mHoverContentView.getParent();
    }
}
