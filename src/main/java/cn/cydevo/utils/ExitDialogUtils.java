/*
 * Subclass whose Builder overrides create, so the inherited setters and setUp configure an
 * ExitDialogUtils instance.
 */
package cn.cydevo.utils;

import android.content.Context;

/**
 * 退出程序的确认框，与 DialogUtils 相同
 */
public class ExitDialogUtils extends DialogUtils {

	protected ExitDialogUtils(Context context) {
		super(context);
	}

	public static class Builder extends DialogUtils.Builder {

		public Builder(Context context) {
			super(context);
		}

		@Override
		public ExitDialogUtils create() {
			ExitDialogUtils dialog = new ExitDialogUtils(context);
			setUp(dialog);
			return dialog;
		}
	}
}
