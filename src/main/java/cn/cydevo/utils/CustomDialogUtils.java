/*
 * Subclass whose Builder overrides create, so the title, message and buttons stored by the
 * inherited setters, applied through setUp, land on a CustomDialogUtils instance.
 */
package cn.cydevo.utils;

import android.content.Context;

/**
 * 升级提醒框，与 DialogUtils 相同；在 Service 中使用时由调用方设置窗口类型
 */
public class CustomDialogUtils extends DialogUtils {

	protected CustomDialogUtils(Context context) {
		super(context);
	}

	public static class Builder extends DialogUtils.Builder {

		public Builder(Context context) {
			super(context);
		}

		@Override
		public CustomDialogUtils create() {
			CustomDialogUtils dialog = new CustomDialogUtils(context);
			setUp(dialog);
			return dialog;
		}
	}
}
