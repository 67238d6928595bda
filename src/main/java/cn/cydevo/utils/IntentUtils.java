package cn.cydevo.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 页面跳转
 */
public class IntentUtils {

	/**
	 * 从 activity 打开 cls 页面
	 */
	public static void startActivity(Activity activity, Class<?> cls) {
		Intent intent = new Intent(activity, cls);
		activity.startActivity(intent);
	}

	/**
	 * 从 activity 打开 cls 页面，并关闭 activity
	 */
	public static void startActivityAndFinish(Activity activity, Class<?> cls) {
		startActivity(activity, cls);
		activity.finish();
	}
}
