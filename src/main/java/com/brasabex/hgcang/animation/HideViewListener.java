/*
 * Listener that playOutAnimation attaches to the out animation. At the end it sets the view to
 * GONE before reporting to the AnimationUtil listener, so that listener sees the view already
 * hidden. Start and repeat are not reported.
 */
package com.brasabex.hgcang.animation;

import android.view.View;
import android.view.animation.Animation;

/**
 * Internal classes.
 * 
 */
class HideViewListener implements Animation.AnimationListener {
	final AnimationUtil	util;

	/** The view hidden when the animation ends. */
	final View					view;

	HideViewListener(final AnimationUtil util, View view) {
		this.util = util;
		this.view = view;
	}

	@Override
	public void onAnimationStart( Animation animation) {
	}

	@Override
	public void onAnimationEnd( Animation animation) {
		// Hide view
		view.setVisibility(View.GONE);
		util.notifyEnd(animation);
	}

	@Override
	public void onAnimationRepeat( Animation animation) {
	}
}
