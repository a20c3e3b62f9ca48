/*
 * Touch listener on the guide popup. When the finger lifts inside the region configured for the
 * current activity, it dismisses the guide and disables it for that activity.
 */
package com.brasabex.hgcang.views;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

class GuideTouchListener implements View.OnTouchListener {

	final RookieGuideManager controller;
	final Activity activity;

	GuideTouchListener(RookieGuideManager controller, Activity activity) {
		this.controller = controller;
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (controller.hitsStep(event, RookieGuideManager.guideSteps.get(activity.getClass().getSimpleName()))) {
				controller.disableForActivity(activity);
			}
		}
		// Returning true consumes every event, so no touch passes through the popup.
		return true;
	}

}
