/*
 * Shows an AlertDialog whose window content is replaced by the progress_dialog layout, sized
 * 280×150 density-independent pixels and centered, with its title and message views filled in. The
 * shorter overloads pass empty strings for the title and message they leave out. The returned
 * dialog is already showing; the caller dismisses it.
 */
package cn.cydevo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import xzyd.phone.R;

public class PDialogUtils {

	
	/**自定义一个圈圈进度的progress
	 */
	public static AlertDialog showProgressDialog(Context context,String title,String msg) {//静态方法
		// The dialog is shown first; the window content set below then replaces the default
		// AlertDialog layout.
		AlertDialog mAlertDialog = new AlertDialog.Builder(context).show();
		View view =  LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
        
		Window window = mAlertDialog.getWindow();
        // Converts dp to pixels: at density 2.0 the dialog is 560×300 pixels.
        RelativeLayout.LayoutParams parms=new RelativeLayout.LayoutParams((int)(280*PDialogUtils.getDensity(context)), (int)(150*PDialogUtils.getDensity(context)));
        window.setContentView(view,parms);
        window.setGravity(Gravity.CENTER);
		
		TextView  tv_msg=(TextView)view.findViewById(R.id.msg);
		tv_msg.setText(msg);
		TextView  tv_title=(TextView)view.findViewById(R.id.title);
		tv_title.setText(title);
		
		return mAlertDialog;
	}
	
	public static  AlertDialog showProgressDialog(Context context)
	{
		return showProgressDialog(context,"","");
	}
	
	public static  AlertDialog showProgressDialog(Context context,String msg)
	{
		return 	showProgressDialog(context,"",msg);
	}
	
	  public static float getDensity(Context context){
		new DisplayMetrics();
		// Density comes from the application context's display metrics.
		float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
	     return density;
	}
	
}
