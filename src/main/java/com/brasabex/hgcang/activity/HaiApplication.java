/*
 * Application subclass that keeps process-wide state in static fields: the chosen API and H5
 * hosts, screen measurements, the current activity and a table of open activities. onCreate stores
 * the instance in sApplication and starts the libraries. It then reads a resource flag and cached
 * debug-panel settings to set logging and pick environments, and measures the screen to size the
 * bottom tabs. addActivity and removeActivity keep the table that finishAllActivities walks to
 * close every tracked activity at once.
 */
package com.brasabex.hgcang.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Debug;
import android.util.DisplayMetrics;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.cache.CacheManager;
import com.brasabex.hgcang.debug.DebugFlag;
import com.brasabex.hgcang.debug.DebugPanel;
import com.brasabex.hgcang.common.activity.BaseActivity;
import com.brasabex.hgcang.common.log.Logger;
import com.brasabex.hgcang.common.navigation.NavigationBar;
import com.brasabex.hgcang.start.init.AppInitializer;
import com.thirdparty.sdk.ThirdPartySdk;

import in.srain.cube.Cube;

import java.util.Enumeration;
import java.util.Hashtable;

public class HaiApplication extends Application {
	/**
	 * Android系统版本号。
	 */
	public static String osVersion;
	public static boolean openHomeOnStart;
	/** 当前Activity */
	public static BaseActivity currentActivity;
	/** 环境标识 */
	public static String apiEnv;
	/** Activity栈 */
	public static Hashtable<Activity, Activity> activities = new Hashtable<Activity, Activity>();
	/** Activity 总入口 */
	public static Application sApplication;
	/** API 基础地址 */
	public static String apiBaseHost = null;
	/** 静态资源访问基础地址 */
	public static String h5BaseHost = null;
	/** debug模式 */
	public static boolean isDebugMode;
	/** release模式 */
	public static boolean isReleaseMode;
	/** 屏幕密度比率 */
	public static float screenDensity = 0.0f;
	/** 屏幕短边 */
	public static int screenShortSide = 480;
	/** 屏幕长边 */
	public static int screenLongSide = 800;
	/** 底部tab按钮宽度 */
	public static int tabWidth = 0;

	@Override
	public void onCreate() {
		// Set first because initLogAndEnv and the use*Env methods read resources through
		// sApplication.
		sApplication = this;
		super.onCreate();
		Cube.onCreate(this);
		ThirdPartySdk.init(this);
		AppInitializer.getInstance().initCore();
		initAll();
	}

	/**
	 * 这里可以放参数等需要提前初始化的信息
	 */
	private void initAll() {
		initLogAndEnv();
		initScreenMetrics();
	}

	private static void initLogAndEnv() {
		// A value other than "0" or "1" leaves the logger's state unchanged.
		if ("0".equals(sApplication.getResources().getString(R.string.isPrintHaiLog))) {
			Logger.setEnabled(false);
		} else if ("1".equals(sApplication.getResources().getString(R.string.isPrintHaiLog))) {
			Logger.setEnabled(true);
		}
		osVersion = android.os.Build.VERSION.RELEASE;
		activities = new Hashtable<Activity, Activity>();
		// Non-debuggable builds always use "2", which falls through to the online hosts.
		// Debuggable builds read the choice saved by the debug panel, and a missing (null) entry
		// also ends up online.
		String api_env = "2";
		if (DebugFlag.isDebuggable) {
			api_env = CacheManager.get(DebugPanel.API_ENV_CACHE_KEY, String.class);
		}
		if ("0".equals(api_env)) {
			useDailyEnv();
		} else if ("1".equals(api_env)) {
			usePreEnv();
		} else {
			useOnlineEnv();
		}
		// Same pattern for static H5 pages: only a cached "0" in a debuggable build selects the
		// daily host.
		String static_h5_env = null;
		if (DebugFlag.isDebuggable) {
			static_h5_env = CacheManager.get(DebugPanel.STATIC_H5_ENV_CACHE_KEY, String.class);
		} else {
			static_h5_env = "1";
		}
		if ("0".equals(static_h5_env)) {
			h5BaseHost = sApplication.getString(R.string.daily_h5_base_host);
		} else {
			h5BaseHost = sApplication.getString(R.string.online_h5_base_host);
		}
	}

	/**
	 * 初始化移动设备的屏幕宽、高、密度
	 */
	private void initScreenMetrics() {
		DisplayMetrics dm = sApplication.getApplicationContext().getResources().getDisplayMetrics();
		screenDensity = dm.density;
		// The short and long sides are taken regardless of orientation, so tab sizing gets the
		// same value in portrait and landscape.
		if (dm.widthPixels > dm.heightPixels) {
			screenShortSide = dm.heightPixels;
			screenLongSide = dm.widthPixels;
		} else {
			screenShortSide = dm.widthPixels;
			screenLongSide = dm.heightPixels;
		}
		int tabCount = NavigationBar.tabs.length;
		// Example: density 2.0 gives minWidth 118 px. With 5 tabs and a 480 px short side, 480 <=
		// 590, so leftover is 480 % 118 = 8 and tabsThatFit is about 4.07. tabWidth becomes
		// (int)(8 / 4.07 + 118) = 119.
		float minWidth = screenDensity * 59;
		tabWidth = (int) minWidth;
		if (screenShortSide <= tabCount * minWidth) {
			float leftover = screenShortSide % minWidth;
			float tabsThatFit = screenShortSide / minWidth;
			tabWidth = (int) (leftover / tabsThatFit + minWidth);
		} else {
			// When all tabs fit at minimum width, the short side is split evenly, e.g. 1080 px
			// over 5 tabs gives 216.
			tabWidth = (int) (1.0f * screenShortSide / tabCount);
		}
	}

	/**
	 * Can be called again later to switch hosts at runtime, but only once sApplication has been
	 * set in onCreate.
	 */
	public static void useDailyEnv() {
		apiEnv = "daily";
		apiBaseHost = sApplication.getString(R.string.daily_api_base_host);
	}

	public static void usePreEnv() {
		apiEnv = "pre";
		apiBaseHost = sApplication.getString(R.string.pre_api_base_host);
	}

	public static void useOnlineEnv() {
		apiEnv = "online";
		apiBaseHost = sApplication.getString(R.string.online_api_base_host);
	}

	/**
	 * 添加Activity到容器中
	 */
	public static void addActivity(Activity activity) {
		activities.put(activity, activity);
	}

	/**
	 * 从容器中移除Activity
	 */
	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 遍历所有Activity并finish
	 */
	public static void finishAllActivities() {
		// Each tracked activity is finished, then the table is cleared and currentActivity dropped
		// so no reference outlives the close-down.
		Enumeration<Activity> elements = HaiApplication.activities.elements();
		while (elements.hasMoreElements()) {
			Activity ac = elements.nextElement();
			ac.finish();
		}
		HaiApplication.activities.clear();
		currentActivity = null;
		// Method tracing is stopped only when logging is enabled.
		if (Logger.ENABLED) {
			Debug.stopMethodTracing();
		}
	}

	/**
	 * 退出应用程序
	 */
	public static void exitApp() {
		// Ends the process directly; activities are finished first only if finishAllActivities was
		// called beforehand.
		System.exit(0);
	}
}
