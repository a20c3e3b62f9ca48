/*
 * Turns a horizontal fling into a left or right swipe callback. A fling counts only when the
 * vertical drift stays within 250 pixels, the horizontal travel exceeds 120 pixels and the
 * horizontal speed exceeds 200 pixels per second.
 */
package com.brasabex.hgcang.common.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.brasabex.hgcang.common.log.Logger;

/**
 * 左右滑动检测
 */
public class FlingDetector extends GestureDetector.SimpleOnGestureListener {

    public static final String TAG = FlingDetector.class.getSimpleName();
    /**
     * 左右滑动定义的最大偏移
     */
	private static final int MAX_VERTICAL_OFFSET = 250;
	/**
	 * 左右滑动定义的最小滑动距离
	 */
	private static final int MIN_SWIPE_DISTANCE = 120;
	/**
	 * 左右滑动定义的最小滑动速度
	 */
	private static final int MIN_SWIPE_VELOCITY = 200;

	private SwipeCallback callback;

	/**
	 * 处理滑动的回调接口
	 */
	public interface SwipeCallback {
		/**
		 * 定义向右滑动成功后的处理
		 */
		void onSwipeRight();

		/**
		 * 定义向左滑动成功后的处理
		 */
		void onSwipeLeft();
	}

	public FlingDetector(SwipeCallback callback) {
		this.callback = callback;
	}

	/**
	 * 第1个MotionEvent ACTION_DOWN, 一个手指产生的第二个MotionEvent ACTION_UP, 以及引发这个事件的速度
	 * velocityX/velocityY是根据时间和滑动的距离计算出来的平均每秒的像素值
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
		try {
			float e1Y = e1.getY();
			float e2Y = e2.getY();
			// For example, a move from Y 100 to Y 400 drifts 300 pixels and is not treated as a
			// swipe.
			if(Math.abs(e1Y - e2Y) > MAX_VERTICAL_OFFSET)
				return false;
			
			float e1X = e1.getX();
			float e2X = e2.getX();
			// A leftward finger move fires onSwipeRight: start X 500 and end X 300 give 200, above
			// 120, so with enough speed the right callback runs.
			if(e1X - e2X > MIN_SWIPE_DISTANCE && Math.abs(velocityX) > MIN_SWIPE_VELOCITY) {
				if(callback!=null)
					callback.onSwipeRight();
			} else if(e2X - e1X > MIN_SWIPE_DISTANCE && Math.abs(velocityX) > MIN_SWIPE_VELOCITY) {
				if(callback!=null)
					callback.onSwipeLeft();
			}

		} catch(Exception e) {
			// Any exception is logged at debug level and the fling is ignored.
			Logger.debug(TAG, "onFling error "+e.getMessage());
		}
		// Returns false even after a swipe, so the gesture is never reported as consumed.
		return false;
	}

}
