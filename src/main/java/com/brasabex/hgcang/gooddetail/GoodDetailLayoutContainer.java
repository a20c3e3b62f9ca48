/*
 * Stacks its first two children vertically and shifts both by moveLen, so dragging moves between a
 * first page and a second page below it. dispatchTouchEvent moves the pages while canPullUp or
 * canPullDown fits the current page. On release it picks a direction and posts AUTO_SCROLL
 * messages, and each step moves an eighth of the height every STEP_DELAY milliseconds until a page
 * is reached. The listener then hears onShow or onHide. scrollToTop uses the same stepping to
 * return to the first page and its top.
 */
package com.brasabex.hgcang.gooddetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.brasabex.hgcang.R;

/**
 * 商品详情两页容器：第一页是详情ScrollView，滑到底部后上拉进入第二页（图文详情），第二页顶部下拉回到第一页
 */
public class GoodDetailLayoutContainer extends RelativeLayout {

    static final int AUTO_SCROLL = 16;
    /**
     * Message kinds travel in arg1 of the handler messages.
     */
    static final int SCROLL_TO_TOP = 32;
    private static final int STEP_DELAY = 10;

    /** 当前显示的页：0 第一页，1 第二页 */
    int mCurrentViewIndex = 0;
    boolean canPullDown;
    boolean canPullUp;

    private ScrollMessageHandler handler = new ScrollMessageHandler(this);
    private ShowHideListener showHideListener;
    private VelocityTracker velocityTracker;
    private View topView;
    private View bottomView;
    /** 两页向上移动的距离，0 到 -height */
    private float moveLen;
    private float lastY;
    private boolean autoUp;

    public GoodDetailLayoutContainer(Context context) {
        super(context);
    }

    public GoodDetailLayoutContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodDetailLayoutContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least two children, and a view with id sv_good_detail_img_detail_container must
        // exist below this layout for the listener call to work.
        topView = getChildAt(0);
        bottomView = getChildAt(1);
        topView.setOnTouchListener(new PullUpTouchListener(this));
        findViewById(R.id.sv_good_detail_img_detail_container).setOnTouchListener(new PullDownTouchListener(this));
    }

    public void setOnViewShowListener(ShowHideListener l) {
        showHideListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                if ((canPullUp && mCurrentViewIndex == 0) || (canPullDown && mCurrentViewIndex == 1)) {
                    // Adds the finger's change in y and clamps to [-height, 0]. With height 1000
                    // and moveLen -100, moving up 50 px gives -150, and moving down 200 px gives
                    // 0.
                    moveLen = Math.max(-getHeight(), Math.min(0, moveLen + ev.getY() - lastY));
                    requestLayout();
                    // 拖动中不再交给子View
                    if (moveLen != 0 && moveLen != -getHeight()) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // Velocity is in pixels per second; negative means the finger moved up.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocityY = velocityTracker.getYVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                    // Only a release between the two pages starts auto-scrolling. With height
                    // 1000, a slow release at -600 is past -500 and goes to the second page, while
                    // one at -400 returns to the first.
                    if (moveLen != 0 && moveLen != -getHeight()) {
                        // 慢速松手看过了一半没有，快速松手看方向
                        autoUp = Math.abs(velocityY) < 500 ? moveLen <= -getHeight() / 2 : velocityY < 0;
                        handler.sendMessage(handler.obtainMessage(0, AUTO_SCROLL, 0));
                    }
                }
                break;
        }
        super.dispatchTouchEvent(ev);
        // Returning true for every event keeps the whole gesture coming to this container, even
        // when no child takes it.
        return true;
    }

    /** 自动滚动一步，到达一页时停止 */
    void autoScrollHandleLogic() {
        // Height 1000 gives a step of 125, so from -600 going up the offsets run -725, -850, -975,
        // then clamp to -1000 and stop. The max with 1 keeps heights under 8 from giving a zero
        // step that never arrives.
        int step = Math.max(getHeight() / 8, 1);
        moveLen = autoUp ? Math.max(-getHeight(), moveLen - step) : Math.min(0, moveLen + step);
        requestLayout();
        // The clamps make the ends exact, so these equality checks catch arrival.
        if (moveLen == -getHeight()) {
            setCurrentViewIndex(1);
        } else if (moveLen == 0) {
            setCurrentViewIndex(0);
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(0, AUTO_SCROLL, 0), STEP_DELAY);
        }
    }

    /** 回到顶部一步：先回到第一页，再滚到第一页顶部 */
    void scrollToTopHandleLogic() {
        // Steps back to the first page first, then scrolls the first child, which must be a
        // ScrollView, to its top.
        if (moveLen < 0) {
            moveLen = Math.min(0, moveLen + Math.max(getHeight() / 8, 1));
            requestLayout();
            handler.sendMessageDelayed(handler.obtainMessage(0, SCROLL_TO_TOP, 0), STEP_DELAY);
        } else {
            ((ScrollView) topView).smoothScrollTo(0, 0);
            setCurrentViewIndex(0);
        }
    }

    public void scrollToTop() {
        // Pending steps are dropped first so an auto-scroll in progress does not fight the return
        // to top.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessage(handler.obtainMessage(0, SCROLL_TO_TOP, 0));
    }

    private void setCurrentViewIndex(int index) {
        // Fires on every arrival, even when the page does not change; a drag released back onto
        // the first page calls onHide again.
        mCurrentViewIndex = index;
        if (showHideListener != null) {
            if (index == 1) {
                showHideListener.onShow();
            } else {
                showHideListener.onHide();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Ignores RelativeLayout rules. With moveLen -300 and a first child 1000 px high, the
        // first child spans -300 to 700 and the second child starts at 700.
        int top = (int) moveLen;
        topView.layout(0, top, r - l, top + topView.getMeasuredHeight());
        top += topView.getMeasuredHeight();
        bottomView.layout(0, top, r - l, top + bottomView.getMeasuredHeight());
    }

    public void onDestroy() {
        // Clears pending scroll messages so none run after the page is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public interface ShowHideListener {
        void onShow();

        void onHide();
    }
}
