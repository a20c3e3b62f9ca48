/*
 * Tracks one ripple animation on a MaterialRippleLayout. It flags playback at the start, and at
 * the end resets the ripple, runs the deferred action and releases the child's pressed state.
 */
package com.brasabex.hgcang.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RippleAnimatorListener extends AnimatorListenerAdapter {
	final MaterialRippleLayout layout;
	final Runnable endAction;
	
	RippleAnimatorListener(MaterialRippleLayout layout, Runnable endAction) {
		super();
		this.layout = layout;
		this.endAction = endAction;
	}

	@Override
    public void onAnimationStart(Animator animation) {
		layout.rippleAnimationPlaying = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A non-persistent ripple is collapsed to radius 0, and its alpha is restored to the
        // layout's base value for the next ripple.
        if (!layout.ripplePersistent) {
            layout.setRadius(0);
            layout.setRippleAlpha(layout.rippleAlpha);
        }
        // The end action runs only when clicks are set to wait for the ripple.
        if (endAction != null && layout.rippleDelayClick) {
            endAction.run();
        }
        layout.childView.setPressed(false);
        layout.rippleAnimationPlaying = false;
    }
}
