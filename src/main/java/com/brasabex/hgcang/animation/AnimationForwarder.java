/*
 * Relay used by playInAnimation: each platform animation callback goes to the matching notify
 * method of the owning AnimationUtil, which passes it on to that instance's listener when one is
 * set.
 */
package com.brasabex.hgcang.animation;

import android.view.animation.Animation;

/** Forwards animation callbacks to the listener of AnimationUtil. */
class AnimationForwarder implements Animation.AnimationListener {
	final AnimationUtil	util;

	AnimationForwarder(AnimationUtil animationUtil) {
		this.util = animationUtil;
	}

	@Override
	public void onAnimationStart( Animation animation) {
		util.notifyStart(animation);
	}

	@Override
	public void onAnimationEnd( Animation animation) {
		util.notifyEnd(animation);
	}

	@Override
	public void onAnimationRepeat( Animation animation) {
		util.notifyRepeat(animation);
	}
}
