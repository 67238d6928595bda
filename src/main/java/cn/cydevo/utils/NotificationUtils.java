/*
 * Posts sound-alert notifications that open MainHomeActivity when tapped. The context comes from
 * the first getInstance call and is kept in a static field that both static send methods use, so
 * getInstance must run before any notification is sent. The two send methods build the same
 * notification, differing only in the text passed in, and both use id 1, so each new notification
 * replaces the one showing. The NotificationManager is looked up on the first send and kept in a
 * public static field.
 */
package cn.cydevo.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.cydevo.activities.MainHomeActivity;

import xzyd.phone.R;

public class NotificationUtils {
	private static Context mContext=null;
	/**
	 * Created once; later getInstance calls ignore their context argument.
	 */
	private static NotificationUtils instance = null;
	public static NotificationManager mNotificationManager=null;	
	private NotificationUtils(Context mContext) {
        NotificationUtils.mContext = mContext;
    }

    public static NotificationUtils getInstance(Context context) {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (NotificationUtils.class) {
                if (instance == null) {
                    instance = new NotificationUtils(context);
                }
            }
        }
        return instance;
    }
	
	
	//发送系统通知
			public static void sendNotification_order(String sPrompt) {    	

				// 通知ID固定为1，每次通知都会刷新上一条
				// defaults是提示参数，这里是声音提示
				Notification notification = new Notification();
				// Auto-cancel removes the notification from the bar once it is tapped.
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.icon = R.drawable.ic_launcher;// 作为小图标显示在通知栏顶部
				notification.tickerText = "";
				notification.defaults = Notification.DEFAULT_SOUND;


				if (mNotificationManager == null) {// 如果还没有获取就获取
					mNotificationManager=(NotificationManager) mContext
							.getSystemService(Context.NOTIFICATION_SERVICE);
				}	
				Intent aIntent = new Intent(mContext, MainHomeActivity.class);
				// NEW_TASK lets the activity start from a non-activity context; CLEAR_TOP brings
				// an existing MainHomeActivity forward and closes activities above it.
				aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Request code 0 with the same target intent each time, so both send methods
				// resolve to the same PendingIntent.
				PendingIntent pIntent = PendingIntent.getActivity(mContext, 0,
						aIntent, PendingIntent.FLAG_IMMUTABLE);
				// 点击通知后跳转到主界面
				notification.setLatestEventInfo(mContext, "", sPrompt, pIntent);
				mNotificationManager.notify(1, notification);
			}
			/**
			 * Same steps as sendNotification_order, with the same id, flags and target.
			 */
			public static void sendNotification_return(String sPrompt) {
				// 通知ID固定为1，每次通知都会刷新上一条
				// defaults是提示参数，这里是声音提示
				Notification notification = new Notification();
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.icon = R.drawable.ic_launcher;// 作为小图标显示在通知栏顶部
				notification.tickerText = "";
				notification.defaults = Notification.DEFAULT_SOUND;
				
				if (mNotificationManager == null) {// 如果还没有获取就获取
					mNotificationManager=(NotificationManager) mContext
							.getSystemService(Context.NOTIFICATION_SERVICE);
				}	
				Intent aIntent = new Intent(mContext, MainHomeActivity.class);
				aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent pIntent = PendingIntent.getActivity(mContext, 0,
						aIntent, PendingIntent.FLAG_IMMUTABLE);
				// 点击通知后跳转到主界面
				notification.setLatestEventInfo(mContext, "", sPrompt, pIntent);
                mNotificationManager.notify(1, notification);
			}
	
}
