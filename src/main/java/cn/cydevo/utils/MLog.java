package cn.cydevo.utils;

import android.util.Log;

/**
 * 日志输出，包装 android.util.Log。不带 tag 的方法使用统一的 tag。
 * msg 为 null 时按 "null" 输出（android.util.Log 不接受 null 的内容）。
 */
public class MLog {

	private static final String TAG = "xzyd";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}
}
