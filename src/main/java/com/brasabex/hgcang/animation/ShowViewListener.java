/*
 * Listener that showView attaches to the in animation. Start and repeat go to the AnimationUtil
 * listener. The end is not reported; instead it launches the out animation on the same view,
 * offset by delay milliseconds.
 */
package com.brasabex.hgcang.animation;

import android.view.View;
import android.view.animation.Animation;

/**
 * Internal classes.
 * 
 */
class ShowViewListener implements Animation.AnimationListener {
	final AnimationUtil	util;
	final int						delay;
	final View					view;

	ShowViewListener(final AnimationUtil util, View view, int delay) {
		this.util = util;
		this.view = view;
		this.delay = delay;
	}

	@Override
	public void onAnimationStart( Animation animation) {
		util.notifyStart(animation);
	}

	@Override
	public void onAnimationEnd( Animation animation) {
		util.playOutAnimation(view, delay);
	}

	@Override
	public void onAnimationRepeat( Animation animation) {
		util.notifyRepeat(animation);
	}
}
