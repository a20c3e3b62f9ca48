/*
 * ScrollView that, on Android 5.0 and later, takes a gesture from its children once the finger has
 * moved vertically further than the system touch slop from where it went down. On older versions,
 * or for smaller moves, the standard ScrollView interception decides.
 */
package com.brasabex.hgcang.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 在 5.0 及以上设备上，纵向滑动距离超过最小滑动距离时拦截触摸事件的ScrollView
 */
public class SmartScrollView extends ScrollView {

    /**
     * Minimum distance in pixels, scaled for display density, before a move counts as a scroll.
     */
    private int mTouchSlop;

    private int downX, downY;

    public SmartScrollView(Context context) {
        super(context);
        init(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 记录按下时的坐标
                    downX = (int) ev.getRawX();
                    downY = (int) ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 得到当前的坐标
                    int currentMoveY = (int) ev.getRawY();

                    // 判断与按下时的距离是否大于最小滑动距离
                    int dy = Math.abs(currentMoveY - downY);

                    // Only vertical distance counts. For example, with a slop of 16, a 20 px
                    // vertical move intercepts, while a 40 px horizontal move with no vertical
                    // change does not.
                    if (dy > mTouchSlop) {
                        return true;
                    }
                    break;
            }
        }

        // ACTION_DOWN also falls through to here, so the base class records its own state for the
        // gesture.
        return super.onInterceptTouchEvent(ev);
    }

}
