/*
 * Relative layout that plays a short ripple from the touch point. When its parent is an
 * AdapterView, it also reports clicks to that view's item listeners. The intercept path and the
 * touch path both feed the gesture detector. When the detector reports a handled gesture,
 * animateRipple starts the circle and sendClickEvent raises an item click. draw grows the circle
 * one step per frame and reposts invalidateRunnable until DURATION is reached.
 */
package com.brasabex.hgcang.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

/**
 * 点击时从触点扩散水波纹的容器；放在AdapterView里时把点击交给它的条目监听器
 */
public class RippleView extends RelativeLayout {

    /**
     * Frame step in milliseconds. With DURATION at 400, a ripple takes 40 frames.
     */
    private static final int FRAME_RATE = 10;
    private static final int DURATION = 400;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final InvalidateRunnable invalidateRunnable = new InvalidateRunnable(this);
    private boolean animationRunning;
    private int timer;
    private float x;
    private float y;
    private float radiusMax;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.BLACK);
        paint.setAlpha(40);
        gestureDetector = new GestureDetector(context, new RippleViewGestureListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Feeding events here lets the ripple see touches that a child would otherwise consume.
        onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            animateRipple(event);
            sendClickEvent(false);
        }
        return super.onTouchEvent(event);
    }

    void animateRipple(MotionEvent event) {
        // A touch during a running ripple keeps the first ripple's centre and size.
        if (!animationRunning) {
            x = event.getX();
            y = event.getY();
            radiusMax = Math.max(getWidth(), getHeight());
            timer = 0;
            animationRunning = true;
            invalidate();
        }
    }

    void sendClickEvent(boolean isLongClick) {
        if (getParent() instanceof AdapterView) {
            AdapterView adapterView = (AdapterView) getParent();
            // Position and id come from the adapter view, and when no item listener is set nothing
            // is called.
            int position = adapterView.getPositionForView(this);
            long id = adapterView.getItemIdAtPosition(position);
            if (isLongClick) {
                if (adapterView.getOnItemLongClickListener() != null) {
                    adapterView.getOnItemLongClickListener().onItemLongClick(adapterView, this, position, id);
                }
            } else if (adapterView.getOnItemClickListener() != null) {
                adapterView.getOnItemClickListener().onItemClick(adapterView, this, position, id);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (animationRunning) {
            // Frame 0 draws radius 0 and frame 20 draws half of radiusMax (20 × 10 / 400). At
            // frame 40 the flag clears and no more redraws are posted.
            if (timer * FRAME_RATE >= DURATION) {
                animationRunning = false;
                return;
            }
            canvas.drawCircle(x, y, radiusMax * timer * FRAME_RATE / DURATION, paint);
            timer++;
            postDelayed(invalidateRunnable, FRAME_RATE);
        }
    }
}
