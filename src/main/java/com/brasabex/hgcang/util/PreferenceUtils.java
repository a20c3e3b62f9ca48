/*
 * Stores strings, ints and longs in one private SharedPreferences file, adding KEY_PREFIX to every
 * key, so "city" is kept as "COMMON_city". Each call fetches the preferences from the application
 * object. Writes use commit, which writes to disk before returning.
 */
package com.brasabex.hgcang.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brasabex.hgcang.activity.HaiApplication;

/**
 * 本地一些简单数据的存储
 */
public class PreferenceUtils {

	private static final String PREFS_NAME = "ETAO_APP";

	/************* 通用的 **************************************************/
	private static final String KEY_PREFIX = "COMMON_";

	public static void putString(String key, String value) {
		SharedPreferences preferences = HaiApplication.sApplication
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// concat throws NullPointerException when key is null.
		preferences.edit().putString(KEY_PREFIX.concat(key), value).commit();
	}

	public static String getString(String key, String defaultValue) {
		SharedPreferences preferences = HaiApplication.sApplication
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// A key written by putInt and read here throws ClassCastException, since SharedPreferences
		// does not convert types.
		String value = preferences.getString(KEY_PREFIX.concat(key), defaultValue);
		return value;
	}
	
	public static void putInt(String key, int value) {
		SharedPreferences preferences = HaiApplication.sApplication
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		preferences.edit().putInt(KEY_PREFIX.concat(key), value).commit();
	}

	public static int getInt(String key, int defaultValue) {
		SharedPreferences preferences = HaiApplication.sApplication
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int value = preferences.getInt(KEY_PREFIX.concat(key), defaultValue);
		return value;
	}
	
	public static void putLong(String key, long value) {
		SharedPreferences preferences = HaiApplication.sApplication
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		preferences.edit().putLong(KEY_PREFIX.concat(key), value).commit();
	}

	public static long getLong(String key, long defaultValue) {
		SharedPreferences preferences = HaiApplication.sApplication
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		long value = preferences.getLong(KEY_PREFIX.concat(key), defaultValue);
		return value;
	}
	
}
