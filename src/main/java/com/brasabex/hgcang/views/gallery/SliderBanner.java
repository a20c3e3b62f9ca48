/*
 * Banner that, after inflation, finds its ViewPager and DotContainer among its children and
 * creates a full-size pager when none is there. While playing, it advances one page every three
 * seconds. setAdapter needs the pager that only onFinishInflate sets, and it jumps to the
 * adapter's start position. Each page change moves the dots to the real item index, and touches
 * pause the timer.
 */
package com.brasabex.hgcang.views.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 自动轮播的图片栏：子视图中的 ViewPager 显示图片(没有时自动添加)，DotContainer 指示当前页
 */
public class SliderBanner extends RelativeLayout {

    private static final int PLAY_INTERVAL = 3000;

    private ViewPager viewPager;
    private DotContainer dotContainer;
    private BaseGalleryAdapter adapter;
    private boolean playing;

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            // With one item or none the pager stays put, but the timer keeps reposting.
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            postDelayed(this, PLAY_INTERVAL);
        }
    };

    public SliderBanner(Context context) {
        super(context);
    }

    public SliderBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewPager) {
                viewPager = (ViewPager) child;
            } else if (child instanceof DotContainer) {
                dotContainer = (DotContainer) child;
            }
        }
        if (viewPager == null) {
            viewPager = new ViewPager(getContext());
            viewPager.setId(View.generateViewId());
            // The new pager goes in at index 0, beneath any other child such as the dots.
            addView(viewPager, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (dotContainer != null && adapter != null) {
                    dotContainer.setSelected(adapter.getRealPosition(position));
                }
            }
        });
    }

    public void setAdapter(BaseGalleryAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(adapter.getStartPosition(), false);
    }

    public void beginPlay() {
        // Clearing first keeps repeated calls from stacking timers.
        stopPlay();
        playing = true;
        postDelayed(playNext, PLAY_INTERVAL);
    }

    public void stopPlay() {
        playing = false;
        removeCallbacks(playNext);
    }

    public void onDestroy() {
        stopPlay();
    }

    /**
     * 手指按住时暂停轮播，松开后继续
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (playing) {
            // Only a playing banner changes the timer, and every event still goes on to the
            // children.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                removeCallbacks(playNext);
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(playNext);
                // The next page comes a full interval after the finger lifts, not at the time left
                // on the old timer.
                postDelayed(playNext, PLAY_INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
