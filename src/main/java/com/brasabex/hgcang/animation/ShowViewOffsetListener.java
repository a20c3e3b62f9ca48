package com.brasabex.hgcang.animation;

import android.view.View;
import android.view.animation.Animation;

/**
 * Internal classes.
 * 
 */
class ShowViewOffsetListener implements Animation.AnimationListener {
	final AnimationUtil	util;
	final int						delay;
	final View					view;

	ShowViewOffsetListener(final AnimationUtil util, View view, int delay) {
		this.util = util;
		this.view = view;
		this.delay = delay;
	}

	@Override
	public void onAnimationStart( Animation animation) {
		util.notifyStart(animation);
	}

	/**
	 * Same as ShowViewListener: no end offset is kept, and delay is used as the out animation's
	 * start offset.
	 */
	@Override
	public void onAnimationEnd( Animation animation) {
		final AnimationUtil animationUtil = util;
		animationUtil.playOutAnimation(view, delay);
	}

	@Override
	public void onAnimationRepeat( Animation animation) {
		util.notifyRepeat(animation);
	}
}
