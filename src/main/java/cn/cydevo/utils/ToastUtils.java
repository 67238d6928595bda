/*
 * Shows a short Toast from any thread. When called off the main thread, it posts the Toast to a
 * Handler on the main looper.
 */
package cn.cydevo.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 弹出短提示
 */
public class ToastUtils {

	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 显示短时间的 Toast；不在主线程调用时转到主线程显示
	 */
	public static void show(final Context context, final String msg) {
		// Compares loopers to tell whether this is the main thread; a background thread that has
		// its own looper still posts.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else {
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
