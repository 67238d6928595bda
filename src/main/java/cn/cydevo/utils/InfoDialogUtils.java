/*
 * Keeps one static progress dialog and one static alert dialog, remembering the last activity
 * passed to infoDialog. infoDialog closes whichever of the two is showing before opening a
 * non-cancelable progress dialog, and myAlertDialog closes the progress dialog before returning a
 * new alert dialog for the caller to fill and show. Because the references are static, a dialog
 * opened from one activity can be closed by a later call from another.
 */
package cn.cydevo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.text.Html;

import xzyd.phone.R;

public class InfoDialogUtils {
    private static ProgressDialog progressdialog = null;
    private static Activity activity = null;
    private static AlertDialog alertdialog=null;

    public static void infoDialog(Activity _activity, String title, String msg) {
        activity = _activity;
        if (infoDialogIsShow()) {
            infoDialogClose(activity);
        }

        if (alertDialogIsShow()) {
            alertDialogClose(activity);
        }

        // No dialog is created for a finishing activity, since showing one there would fail.
        if (!activity.isFinishing()) {
            int info_font = activity.getResources().getColor(R.color.info_font);
            progressdialog = new ProgressDialog(activity);
            progressdialog.setTitle(title);
            // The resource's integer color value is inserted into the HTML font tag around the
            // message.
            progressdialog.setMessage(Html.fromHtml("<big><font color=\"" + info_font + "\">" + msg + ""));
            progressdialog.setCancelable(false);
            progressdialog.show();
        }
    }

    public static boolean infoDialogIsShow() {
        return progressdialog != null ? progressdialog.isShowing() : false;
    }

    public static void infoDialogClose(Activity activity) {
        // When the activity is finishing, the reference is kept and the dialog is left as it is.
        if (progressdialog != null && !activity.isFinishing()) {
            progressdialog.dismiss();
            progressdialog.cancel();
            progressdialog = null;
        }
    }


    public static AlertDialog myAlertDialog(Activity activity){
        // The dialog is created but not shown; the caller must call show().
        alertdialog=new AlertDialog.Builder(activity).create();
        if(infoDialogIsShow()){
            infoDialogClose(activity);
        }
        return alertdialog;
    }

    public static boolean alertDialogIsShow() {
        return alertdialog != null ?alertdialog.isShowing() : false;
    }


    public static void alertDialogClose( Activity activity) {
        if (!activity.isFinishing()) {
            if (alertdialog != null) {
                alertdialog.dismiss();
                alertdialog.cancel();
                alertdialog = null;
            }
        }
    }

}
