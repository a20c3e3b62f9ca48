/*
 * RelativeLayout whose public methods do not act directly; each posts a runnable to this view's
 * message queue. The runnables run on the UI thread in the order they were posted, so setup,
 * top-view selection, scroll updates and hover switches happen in call order.
 */
package com.brasabex.hgcang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 一个滑动到一定位置，上部出现置顶效果的scrollview。
 */
public class TopHoverScrollView extends RelativeLayout {

    ViewGroup mRootView;
    View mHoverContentView;
    ObservableScrollView mInnerScrollView;

    ViewGroup mHoverContainerView;

    public TopHoverScrollView(Context context) {
        super(context);
        init();
    }

    public TopHoverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopHoverScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        // Posting from the constructor delays setup until after construction, when child views
        // added during inflation are present.
        post(new InitRunnable(this));
    }


    public void setTopView(int id) {
        // Because runnables run in posting order, a top view set right after construction is
        // applied after InitRunnable.
        post(new SetTopViewRunnable(this, id));
    }

    public void onScroll(int scrollYPos) {
        post(new ScrollRunnable(this, scrollYPos));
    }

    public void updateHoverState() {
        post(new HoverSwitchRunnable(this));
    }
}
