/*
 * Singleton that overlays a full-screen guide image on an activity, keyed by the activity's simple
 * class name. showIfNeeded checks the in-memory shownFlags and the persisted preference, then
 * calls showPopup. showPopup inflates the popup with the step's background and attaches a
 * GuideTouchListener. That listener calls hitsStep, and on a hit disableForActivity dismisses the
 * popup and records the activity in both stores. The showing flag stops a second popup from being
 * stacked while one is up.
 */
package com.brasabex.hgcang.views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 新手引导管理器
 * Singleton
 * RookieGuideManager.getInstance().showIfNeeded(activity);
 */
public class RookieGuideManager {

	/**
	 * Guide settings for one activity: a background drawable plus a tap region. Its left and right
	 * edges are fractions of the screen's short side, and its top and bottom are fractions of the
	 * long side.
	 */
	static class GuideStep {
		private String activityName; // 约定使用Activity的名字作为标识符
		private int backgroundRes;
		private float left;
		private float right;
		private float top;
		private float bottom;

		public GuideStep(String activity, int backgroundRes, float left, float right, float top, float bottom) {
			this.activityName = activity;
			this.backgroundRes = backgroundRes;
			this.left = left;
			this.right = right;
			this.top = top;
			this.bottom = bottom;
		}
	}

	/**
	 * Holder
	 */
	private static final class InstanceHolder {

		/**
		 * Created on the first getInstance call, because the JVM initializes this holder class
		 * only when it is first accessed; no explicit locking is needed.
		 */
		private static final RookieGuideManager instance = new RookieGuideManager();

	}

	private RelativeLayout guideLayout;

	private PopupWindow popupWindow;

	/**
	 * True from just before a show until dismiss or a failed show; showPopup does nothing while it
	 * is set.
	 */
	private boolean showing = false;

	// 标识出哪些Activity是需要显示新手指引的
	private static Map<String, Boolean> shownFlags = new HashMap<String, Boolean>();

	// 新手指引的配置，以Activity的名字为键
	static Map<String, GuideStep> guideSteps = new HashMap<String, GuideStep>();

	/**
	 * Stores each activity's enabled flag so it survives restarts. A key that is missing reads as
	 * enabled.
	 */
	private static SharedPreferences preferences = HaiApplication.sApplication.getSharedPreferences("RookieGuideManager", Context.MODE_PRIVATE);

	private Context context;

	private RookieGuideManager() {
	}

	/**
	 * Return a singleton instance
	 * 
	 * @return instance
	 */
	public static RookieGuideManager getInstance() {
		return InstanceHolder.instance;
	}

	public void showIfNeeded(Activity activity) {

		String name = activity.getClass().getSimpleName();
		// A missing in-memory flag means the guide is still needed, so a first visit gives null
		// and continues. Only the explicit false written by disableForActivity skips the guide.
		if (shownFlags.get(name) == null || shownFlags.get(name)) {
			// 需要显示引导

			if (guideSteps.get(name) != null) {
				// Defaults to true, so an activity that was never disabled shows its guide.
				boolean enabled = preferences.getBoolean(name, true);

				if (enabled) {
					// 需要显示引导
					try {
						// 引导已配置
						showPopup(activity, guideSteps.get(name).backgroundRes);
					} catch (Exception e) {
						Logger.error("RookieGuideManager.show", e.toString());
					}
				}
			}
		}

	}

	/**
	 * Show a floating popup
	 * 
	 * @param bgRes 引导图的背景资源
	 */
	public void showPopup(Activity activity, int bgRes) {
		if (!showing) {
			// The touch listener sits on the root of the full-screen view, so every tap reaches
			// hitsStep.
			RelativeLayout popupView = (RelativeLayout) LayoutInflater.from(HaiApplication.sApplication).inflate(R.layout.welcome_activity, null);
			popupView.setBackgroundResource(bgRes);
			popupView.setOnTouchListener(new GuideTouchListener(this, activity));
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
					false);
			popupWindow.setFocusable(true);
			// 显示在当前activity的contentview中
			ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

			// The popup anchors to the first child of the activity's content frame and shows only
			// if that view is already on screen. Otherwise nothing is shown and showing stays
			// false.
			if (parent.isShown()) {
				showing = true;
				try {
					popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
				} catch (Throwable e) {
					// Resetting the flag lets a later call try again after a show fails.
					showing = false;
					Logger.error("RookieGuideManager.error", e.toString());
				}
			}

		}
	}

	boolean hitsStep(MotionEvent event, GuideStep step) {
		float x = event.getX();
		float y = event.getY();
		// Converts the fractional region to pixels; for example, left 0.25 on a 1080 px short side
		// gives 270. The tap is compared in the popup view's own coordinates, and all four edges
		// are inclusive.
		float fL = HaiApplication.screenShortSide * step.left;
		float fT = HaiApplication.screenLongSide * step.top;
		float fR = HaiApplication.screenShortSide * step.right;
		float fB = HaiApplication.screenLongSide * step.bottom;
		if ((x >= fL) && (x <= fR) && (y >= fT) && (y <= fB)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 *
	 * 对某个Activity设置不再显示引导
	 * 
	 * @param activity
	 *            activity 当前activity
	 */
	public boolean disableForActivity(Activity activity) {
		// Dismisses first, then persists false with a synchronous commit and mirrors it in
		// shownFlags. showIfNeeded then skips this activity for the rest of this process and in
		// later launches.
		dismiss();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(activity.getClass().getSimpleName(), false);
		editor.commit();
		shownFlags.put(activity.getClass().getSimpleName(), false);
		return true;
	}

	public void dismiss() {
		// Requires showPopup to have created the popup first; popupWindow is null until then.
		popupWindow.dismiss();
		showing = false;
	}

}
