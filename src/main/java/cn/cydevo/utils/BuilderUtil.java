/*
 * Shows a one-button notice through DialogUtils.Builder. The button has no listener, so clicking
 * it only dismisses the dialog.
 */
package cn.cydevo.utils;

import android.content.Context;

/**
 * 只有一个“确定”按钮的提示框
 */
public class BuilderUtil {

	public static void showOK(Context context, String title, String msg) {
		DialogUtils.Builder builder = new DialogUtils.Builder(context);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", null);
		builder.create().show();
	}
}
