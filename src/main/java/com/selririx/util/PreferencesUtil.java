/*
 * Keeps string settings in one private SharedPreferences file named by PREFERENCES_NAME, which
 * getPreferences opens on every call.
 */
package com.selririx.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置，存放在 SharedPreferences 中
 */
public class PreferencesUtil {
	private static final String PREFERENCES_NAME = "rdmh";

	/**
	 * 读取设置，没有时返回 ""
	 */
	public static String getStringByKey(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}

	/**
	 * 保存设置
	 */
	public static void setStringByKey(Context context, String key, String value) {
		// commit writes to disk before it returns, so a value saved here can be read right after,
		// including after a restart.
		getPreferences(context).edit().putString(key, value).commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
}
