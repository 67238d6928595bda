/*
 * AlertDialog subclass built through a nested Builder. The setters only record the title, message,
 * button texts and listeners, and each create call makes a new dialog and copies them on through
 * setUp. Subclasses reuse this by overriding create to build their own type and then calling
 * setUp, which is why context is protected and setUp accepts any AlertDialog.
 */
package cn.cydevo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 带标题、内容和确定/取消两个按钮的提示框，用 Builder 创建。按钮点击时回调设置的监听。
 */
public class DialogUtils extends AlertDialog {

	protected DialogUtils(Context context) {
		super(context);
	}

	public static class Builder {
		protected Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * A null listener is allowed; AlertDialog still dismisses the dialog when the button is
		 * clicked.
		 */
		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public DialogUtils create() {
			DialogUtils dialog = new DialogUtils(context);
			setUp(dialog);
			return dialog;
		}

		/**
		 * 把标题、内容和按钮设置到 dialog 上
		 */
		protected void setUp(AlertDialog dialog) {
			// Each null check leaves unset parts off the dialog, so a button only appears once its
			// text has been given.
			if (title != null) {
				dialog.setTitle(title);
			}
			if (message != null) {
				dialog.setMessage(message);
			}
			if (positiveButtonText != null) {
				dialog.setButton(BUTTON_POSITIVE, positiveButtonText, positiveButtonClickListener);
			}
			if (negativeButtonText != null) {
				dialog.setButton(BUTTON_NEGATIVE, negativeButtonText, negativeButtonClickListener);
			}
		}
	}
}
