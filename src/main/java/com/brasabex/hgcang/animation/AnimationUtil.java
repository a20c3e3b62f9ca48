/*
 * Builds tween animations and plays them on views. Each instance prebuilds one in and one out
 * AnimationSet from a Direction. showView plays the in set; when it ends, a ShowViewListener
 * starts the out set after the stay time, and its HideViewListener sets the view to GONE. Callback
 * classes route start, repeat and end events back through the notify methods to the instance's
 * optional AnimationListener. The other create methods are standalone builders that return
 * configured animations without touching the instance's state.
 */
package com.brasabex.hgcang.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.brasabex.hgcang.activity.HaiApplication;

/**
 * Tween animation utility.
 */
public class AnimationUtil {
	/**
	 * applyDirection overwrites this together with both prebuilt animations.
	 */
	private Direction						direction	= Direction.to_bottom;
	/**
	 * Reused by every show or play call; each call resets its start offset and listener, so only
	 * the latest call's listener receives its events.
	 */
	private Animation							inAnimation;
	private Animation							outAnimation;
	private AnimationListener	listener;

	private AnimationUtil() {
	}

	private AnimationUtil( Context context) {
		applyDirection(Direction.to_bottom);
	}

	private AnimationUtil(Context context, Direction direction) {
		applyDirection(direction);
	}

	private AnimationUtil(Context context, Direction direction, AnimationListener listener) {
		this.listener = listener;
		applyDirection(direction);
	}

	private AnimationUtil( Context context, AnimationListener listener) {
		this.listener = listener;
		applyDirection(Direction.to_bottom);
	}

	/**
	 * Uses the to_bottom direction and no listener.
	 */
	public static AnimationUtil create() {
		return new AnimationUtil(HaiApplication.currentActivity);
	}

	public static AnimationUtil createWithListener(AnimationListener listener) {
		return new AnimationUtil(HaiApplication.currentActivity, listener);
	}

	public static AnimationUtil createWithDirection(Direction direction) {
		return new AnimationUtil(HaiApplication.currentActivity, direction);
	}

	public static AnimationUtil createWithDirectionAndListener(Direction direction, AnimationListener listener) {
		return new AnimationUtil(HaiApplication.currentActivity, direction, listener);
	}

	/**
	 * Example for to_bottom: the in set fades from 0 to 1 while rising from 30% of the view's
	 * height below its place, and the out set fades from 1 to 0 while sinking 30%. A null
	 * direction leaves both animations unset.
	 */
	private void applyDirection(Direction direction) {
		this.direction = direction;
		if (direction == Direction.to_bottom) {
			inAnimation = createSlideInFromBottom();
			outAnimation = createSlideOutToBottom();
		} else if (direction == Direction.to_top) {
			inAnimation = createSlideInFromTop();
			outAnimation = createSlideOutToTop();
		} else if (direction == Direction.to_left) {
			// to_left uses the right-side slides: in enters from 30% of the view's width to the
			// right, and out leaves toward the right.
			inAnimation = createSlideInFromRight();
			outAnimation = createSlideOutToRight();
		} else if (direction == Direction.to_right) {
			// to_right enters from 30% of the width to the left and leaves toward the left.
			inAnimation = createDefaultSet(0, 1, -0.3f, 0, 0, 0);
			outAnimation = createDefaultSet(1, 0, 0, -0.3f, 0, 0);
		}
	}

	/**
	 * Show a view with animation.
	 * 
	 * @param delay Stay time of the view in Millisecond.
	 */
	public void showView( final View view, final int startOffset, final int delay) {
		// Example: showView(v, 0, 2000) makes v visible and fades and slides it in over 500 ms. It
		// then keeps v for 2000 ms as the out animation's start offset, slides it out over 500 ms
		// and sets it to GONE.
		startShowAnimation(view, startOffset, delay);
	}

	/**
	 * Show a view with animation.
	 * 
	 * @param delay Stay time of the view in Millisecond.
	 */
	public void showViewWithEndOffset( final View view, final int startOffset, final int delay, final int endOffset) {
		// As showView, but the out animation starts endOffset ms later.
		startShowAnimationWithEndOffset(view, startOffset, delay, endOffset);
	}

	/**
	 * Play in animation. Control by AnimationUtil.
	 */
	public void playInAnimation( final View view, final int startOffset) {
		// Unlike showView, visibility is not changed and no out animation follows; the listener
		// gets start, repeat and end of the in animation only.
		inAnimation.setStartOffset(startOffset);
		inAnimation.setAnimationListener(new AnimationForwarder(this));
		view.startAnimation(inAnimation);
	}

	/** Play in animation. Control by (others) view. */
	private void startShowAnimation( final View view, final int startOffset, int delay) {
		inAnimation.setStartOffset(startOffset);
		// With this listener, onStart reaches the AnimationUtil listener from the in animation,
		// but onEnd arrives only after the out animation finishes.
		inAnimation.setAnimationListener(new ShowViewListener(this, view, delay));
		// Made visible before starting so a view that was GONE is drawn during the animation.
		view.setVisibility(View.VISIBLE);
		view.startAnimation(inAnimation);
	}

	private void startShowAnimationWithEndOffset( final View view, final int startOffset, int delay, int endOffset) {
		inAnimation.setStartOffset(startOffset);
		inAnimation.setAnimationListener(new ShowViewOffsetListener(this, view, delay, endOffset));
		view.setVisibility(View.VISIBLE);
		view.startAnimation(inAnimation);
	}

	/** Play out animation. Control by (others) view. */
	void playOutAnimation( final View view, final int startOffset) {
		// Package-private because the show listeners call it from onAnimationEnd; the start offset
		// passed in is the stay time.
		outAnimation.setStartOffset(startOffset);
		outAnimation.setAnimationListener(new HideViewListener(this, view));
		view.startAnimation(outAnimation);
	}

	/** 立即显示在框最底部. */
	public AnimationSet createFullSlideInFromBottom() {
		// Alpha stays at 1 while the view slides up from a full view height below into place.
		return createDefaultSet(1, 1, 0, 0, 1, 0);
	}

	public AnimationSet createSlideInFromBottom() {
		return createDefaultSet(0, 1, 0, 0, 0.3f, 0);
	}

	public AnimationSet createSlideOutToBottom() {
		return createDefaultSet(1, 0, 0, 0, 0, 0.3f);
	}

	public AnimationSet createSlideInFromTop() {
		return createDefaultSet(0, 1, 0, 0, -0.3f, 0);
	}

	public AnimationSet createSlideOutToTop() {
		return createDefaultSet(1, 0, 0, 0, 0, -0.3f);
	}

	public AnimationSet createSlideInFromRight() {
		return createDefaultSet(0, 1, 0.3f, 0, 0, 0);
	}

	public AnimationSet createSlideOutToRight() {
		return createDefaultSet(1, 0, 0, 0.3f, 0, 0);
	}

	/**
	 * Tween animation.
	 */
	public AlphaAnimation createAlpha( Interpolator interpolator, int duration, float fromAlpha, float toAlpha) {
		AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);
		alpha.setInterpolator(interpolator);
		alpha.setDuration(duration);
		// Fill-after keeps the final alpha applied once the animation ends; every builder here
		// sets it the same way.
		alpha.setFillAfter(true);
		return alpha;
	}

	/**
	 * Tween animation.
	 */
	public TranslateAnimation createTranslate( Interpolator interpolator, int duration, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
		// All four deltas are fractions of the view's own size, e.g. 0.3 means 30% of its width or
		// height.
		TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXDelta, Animation.RELATIVE_TO_SELF, toXDelta, Animation.RELATIVE_TO_SELF,
				fromYDelta, Animation.RELATIVE_TO_SELF, toYDelta);
		translate.setInterpolator(interpolator);
		translate.setDuration(duration);
		translate.setFillAfter(true);
		return translate;
	}

	public ScaleAnimation createScale( Interpolator interpolator, int duration, float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXVal, int pivotYType,
			float pivotYVal) {
		ScaleAnimation scale = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXVal, pivotYType, pivotYVal);
		scale.setInterpolator(interpolator);
		scale.setDuration(duration);
		scale.setFillAfter(true);
		return scale;
	}

	public Animation createZoomIn(int duration, int delay) {
		// Grows from nothing to full size around the view's center; the anticipate-overshoot
		// interpolator dips back before starting and overshoots before settling.
		ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		sa.setInterpolator(new AnticipateOvershootInterpolator());
		sa.setDuration(duration);
		sa.setFillAfter(true);
		sa.setStartOffset(delay);
		return sa;
	}

	public Animation createZoomOut(int duration, int delay) {
		// Mirror of createZoomIn: shrinks to nothing around the center with the same interpolator
		// and start offset.
		ScaleAnimation sa = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		sa.setInterpolator(new AnticipateOvershootInterpolator());
		sa.setDuration(duration);
		sa.setFillAfter(true);
		sa.setStartOffset(delay);
		return sa;
	}

	/** Scales from 1.2 down to 0.93 with an anticipate interpolator. */
	public Animation createAnticipateScale() {
		AnticipateInterpolator ai = new AnticipateInterpolator();
		AnimationSet as = new AnimationSet(true);
		as.setInterpolator(ai);
		as.setFillAfter(true);
		ScaleAnimation sa = new ScaleAnimation(1.2f, 0.93f, 1.2f, 0.93f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		sa.setInterpolator(ai);
		sa.setDuration(400);
		sa.setFillAfter(true);
		return sa;
	}

	public RotateAnimation createRotate( Interpolator interpolator, int duration, float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType,
			float pivotYValue) {
		RotateAnimation ra = new RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
		ra.setInterpolator(interpolator);
		ra.setDuration(duration);
		ra.setFillAfter(true);
		return ra;
	}

	public float cosEase(float percentage) {
		// Maps 0..1 onto a cosine ease curve: 0 gives cos(π)/2 + 0.5 = 0, 0.5 gives 0.5 and 1
		// gives 1, moving slowest near both ends.
		return (float) (Math.cos((1 + percentage) * Math.PI) / 2) + 0.5f;
	}

	// Callbacks
	void notifyStart( Animation animation) {
		// With a null listener, all three notify methods do nothing.
		if (listener != null) {
			listener.onStart(animation);
		}
	}

	void notifyEnd( Animation animation) {
		if (listener != null) {
			listener.onEnd(animation);
		}
	}

	final void notifyRepeat( Animation animation) {
		if (listener != null) {
			listener.onRepeat(animation);
		}
	}

	public AnimationSet createDefaultSet(float fromAlpha, float toAlpha, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
		// Fixed 500 ms duration with an accelerate interpolator, so the alpha part runs 400 ms.
		return createCombinedSet(new AccelerateInterpolator(), 500, fromAlpha, toAlpha, fromXDelta, toXDelta, fromYDelta, toYDelta);
	}

	public AnimationSet createCombinedSet(final Interpolator interpolator, int duration, float fromAlpha, float toAlpha, float fromXDelta, float toXDelta, float fromYDelta,
			float toYDelta) {
		// In & out Animation.
		AnimationSet set = new AnimationSet(true);
		// The true passed to the constructor makes the set share this interpolator with its
		// children, which also get it set directly.
		set.setInterpolator(interpolator);
		set.setFillAfter(true);
		// The alpha part runs for 80% of the translate duration.
		int alphaAnimationDuration = (int) Math.abs(duration * 0.8);
		AlphaAnimation alpha = createAlpha(interpolator, alphaAnimationDuration, fromAlpha, toAlpha);
		TranslateAnimation ta = createTranslate(interpolator, duration, fromXDelta, toXDelta, fromYDelta, toYDelta);
		set.addAnimation(alpha);
		set.addAnimation(ta);
		return set;
	}

	/**
	 * Enumerator of Animation Direction. A animation will be auto created by these parameters.
	 * 
	 */
	public static enum Direction {
		to_left,
		to_right,
		to_top,
		to_bottom;
	}

	/** Interface of Animation Listener. */
	public static interface AnimationListener {
		public void onStart( Animation animation);

		/**
		 * Receives whichever animation fired the end: the in set for playInAnimation, but the out
		 * set after showView.
		 */
		public void onEnd( Animation animation);

		public void onRepeat( Animation animation);
	}
}
