/*
 * Gesture listener for RippleView. Single taps are only reported as handled. A long press plays
 * the ripple at the press point and sends a click event with the argument true.
 */
package com.brasabex.hgcang.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RippleViewGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final RippleView view;
	
	RippleViewGestureListener(RippleView view) {
		this.view = view;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent motionEvent) {
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
		return true;
	}

	@Override
	public void onLongPress(MotionEvent motionEvent) {
		super.onLongPress(motionEvent);
		view.animateRipple(motionEvent);
		view.sendClickEvent(true);
	}

}
