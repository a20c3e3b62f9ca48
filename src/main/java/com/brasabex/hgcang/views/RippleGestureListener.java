/*
 * Gesture callbacks for MaterialRippleLayout that record whether the child view consumed a long
 * press.
 */
package com.brasabex.hgcang.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {

	final MaterialRippleLayout layout;
	
	RippleGestureListener(MaterialRippleLayout layout) {
		this.layout = layout;
	}

	@Override
    public void onLongPress(MotionEvent event) {
        // When the child handles the long click, an optional hover ripple starts with no event and
        // the pending press is cancelled.
        layout.hasPerformedLongPress = layout.childView.performLongClick();
        if (layout.hasPerformedLongPress) {
            if (layout.rippleHover) {
            	layout.startRipple(null);
            }
            layout.cancelPressedEvent();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each new touch resets the flag, so an earlier long press never carries over.
        layout.hasPerformedLongPress = false;
        return super.onDown(e);
    }
}
