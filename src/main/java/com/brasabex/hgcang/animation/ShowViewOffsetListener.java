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
	final int						endOffset;
	final View					view;

	ShowViewOffsetListener(final AnimationUtil util, View view, int delay, int endOffset) {
		this.util = util;
		this.view = view;
		this.delay = delay;
		this.endOffset = endOffset;
	}

	@Override
	public void onAnimationStart( Animation animation) {
		util.notifyStart(animation);
	}

	/**
	 * Same as ShowViewListener, but the out animation's start offset is delay plus the end offset.
	 */
	@Override
	public void onAnimationEnd( Animation animation) {
		util.playOutAnimation(view, delay + endOffset);
	}

	@Override
	public void onAnimationRepeat( Animation animation) {
		util.notifyRepeat(animation);
	}
}
