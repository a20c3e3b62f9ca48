/*
 * Wraps a child and, when it is tapped, draws a growing and fading circle from the touch point,
 * then performs the child's click. It intercepts every touch, marks the child pressed on down and
 * starts the ripple on up unless hasPerformedLongPress is set. It clears the pressed state after
 * the system's pressed-state duration through resetPressedRunnable. The ripple animates the radius
 * and paint alpha through two property objects, and their setters invalidate so that draw repaints
 * the circle.
 */
package com.brasabex.hgcang.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 包住一个子视图，点击时从触点扩散水波纹，波纹结束后再把点击交给子视图
 */
public class MaterialRippleLayout extends FrameLayout {

    /**
     * Length in milliseconds of both the radius animation and the alpha animation.
     */
    private static final int RIPPLE_DURATION = 350;

    /**
     * Holds the most recently added view, because addView overwrites it for each child.
     */
    View childView;
    boolean rippleAnimationPlaying;
    boolean ripplePersistent;
    int rippleAlpha = 50;
    boolean rippleDelayClick = true;
    boolean hasPerformedLongPress;
    boolean rippleHover = true;

    private float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF touchPoint = new PointF();
    private final GestureDetector gestureDetector;
    private final ResetPressedRunnable resetPressedRunnable = new ResetPressedRunnable(this);

    public MaterialRippleLayout(Context context) {
        this(context, null);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts are flagged to skip their own drawing, and without this change draw would not
        // run and the ripple would never be painted.
        setWillNotDraw(false);
        paint.setColor(Color.BLACK);
        paint.setAlpha(rippleAlpha);
        gestureDetector = new GestureDetector(context, new RippleGestureListener(this));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        childView = child;
        super.addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taking every event keeps the child from handling touches itself, so clicks reach it only
        // through performClick.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchPoint.set(event.getX(), event.getY());
                childView.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                // After a long press the ripple and the click are skipped, but the pressed state
                // is still reset.
                if (!hasPerformedLongPress) {
                    startRipple(new Runnable() {
                        @Override
                        public void run() {
                            childView.performClick();
                        }
                    });
                }
                postDelayed(resetPressedRunnable, ViewConfiguration.getPressedStateDuration());
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelPressedEvent();
                break;
        }
        return true;
    }

    /**
     * 播放一次波纹；不延迟点击时立即执行endAction，否则在波纹结束后执行
     */
    void startRipple(Runnable endAction) {
        if (rippleAnimationPlaying) {
            return;
        }
        // With rippleDelayClick true, which is the default, endAction is handed only to the
        // animator listener.
        if (!rippleDelayClick && endAction != null) {
            endAction.run();
        }
        // The diagonal reaches every corner from any touch point inside the view. A 300 by 400
        // view gives 500 px.
        float endRadius = (float) Math.hypot(getWidth(), getHeight());
        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(
                ObjectAnimator.ofFloat(this, new RippleRadiusProperty(this, Float.class, "radius"), 0f, endRadius),
                ObjectAnimator.ofInt(this, new RippleAlphaProperty(this, Integer.class, "rippleAlpha"), rippleAlpha, 0));
        animator.setDuration(RIPPLE_DURATION);
        animator.addListener(new RippleAnimatorListener(this, endAction));
        animator.start();
    }

    void cancelPressedEvent() {
        removeCallbacks(resetPressedRunnable);
        childView.setPressed(false);
    }

    float getRadius() {
        return radius;
    }

    void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    int getRippleAlpha() {
        return paint.getAlpha();
    }

    void setRippleAlpha(Integer alpha) {
        paint.setAlpha(alpha);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn first, so the circle lies on top of them.
        super.draw(canvas);
        canvas.drawCircle(touchPoint.x, touchPoint.y, radius, paint);
    }
}
