/*
 * Shows a modal alert dialog whose window holds the progress_dialog layout with the given message,
 * sized by multiplying dp values by the screen density from getDensity.
 */
package cn.cydevo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import xzyd.phone.R;

public class ShowProgressDialogUtils {

	/**
	 * 显示对话框
	 * @param context
	 * @param msg
	 * @return AlertDialog
	 */
	public static AlertDialog showProgressDialog(Context context, String msg) {

		// show() runs first, and the custom view then replaces the window content the builder
		// installed.
		AlertDialog mAlertDialog = new AlertDialog.Builder(context).show();
		View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
		
		Window window = mAlertDialog.getWindow();  
		// With a density of 2.0 the content is 480 by 180 pixels, with 180-pixel side margins.
		RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams((int)(240*getDensity(context)),
				(int)(getDensity(context)*90));
		
		parms.leftMargin = (int)(90*getDensity(context));
		parms.rightMargin = (int)(90*getDensity(context));
		window.setContentView(view,parms);
		
		TextView mTextView = (TextView)view.findViewById(R.id.msg);
		mTextView.setText(msg);

		return mAlertDialog;
	}// end showProgressDialog

	public static AlertDialog showProgressDialog(Context context) {
		// Overload that passes a fixed default message.
		return showProgressDialog(context, "正在定位,请稍\ufffd?..");
	}// end showProgressDialog

	//获取屏幕密度
	public static float getDensity(Context context){
		DisplayMetrics dm = new DisplayMetrics();
		return context.getApplicationContext().getResources().getDisplayMetrics().density;
	}
}
