/*
 * A task posted to a view's parent. Once layout has run, it enlarges the view's hit rectangle by
 * the given margins and installs it on the parent as a TouchDelegate.
 */
package com.brasabex.hgcang.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaExpander implements Runnable {
    final View view;
    final int extendTop;
    final int extendBottom;
    final int extendLeft;
    final int extendRight;

    /**
     * The arguments come in the order top, bottom, left, right, while ViewUtil.expandTouchArea
     * takes left, top, right, bottom and reorders them when it builds this task.
     */
    TouchAreaExpander(View subView, int top, int bottom, int left, int right) {
        view = subView;
        extendTop = top;
        extendBottom = bottom;
        extendLeft = left;
        extendRight = right;
    }

    @Override
    public void run() {
        Rect rect = new Rect();
        view.setEnabled(true);
        // The hit rectangle is in the parent's coordinates. For example, (10, 10, 50, 50) with 20
        // on each side becomes (-10, -10, 70, 70).
        view.getHitRect(rect);
        rect.top -= extendTop;
        rect.bottom += extendBottom;
        rect.left -= extendLeft;
        rect.right += extendRight;
        TouchDelegate touchDelegate = new TouchDelegate(rect, view);
        // A parent holds only one delegate, so expanding a second child of the same parent
        // replaces the first child's enlarged area.
        if (View.class.isInstance(view.getParent())) {
            ((View) view.getParent()).setTouchDelegate(touchDelegate);
        }
    }

}
