/*
 * Reads and writes single booleans, ints and strings in the private preferences file named by
 * SP_NAME. The file is opened through the given Context on every call.
 */
package cn.cydevo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存在 config 文件里的简单配置（与登录页记住账号用的是同一个文件）
 */
public class SharedPreferencesUtils {

	private static final String SP_NAME = "config";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getSp(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// commit writes to disk synchronously on the calling thread. Its boolean result is
		// dropped, so a failed write is not reported.
		getSp(context).edit().putBoolean(key, value).commit();
	}

	public static void putInt(Context context, String key, int value) {
		getSp(context).edit().putInt(key, value).commit();
	}

	/**
	 * 没有保存过时返回 null
	 */
	public static String getString(Context context, String key) {
		// Passes null as the default so a missing key can be told apart from a stored string.
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}
}
