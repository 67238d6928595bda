/*
 * Runs a ten-minute countdown on a new background thread for each start, posting a reminder
 * notification at the beginning and at the five-minute mark, then broadcasting the action
 * net.cydevo.cn and stopping itself. A newer start makes older countdown threads quit after their
 * current sleep, and destroying the service makes the loop run down without sleeping.
 */
package cn.cydevo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.cydevo.utils.NotificationUtils;

public class CountService extends Service {

	private int outtime;
	private boolean isRun;
	/**
	 * Bumped on each start; a thread whose captured value no longer matches breaks out after its
	 * current sleep.
	 */
	private volatile int generation;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		isRun=true;
		final int gen = ++generation;
		outtime = 60*10;
		new Thread() {
			private int outtime = CountService.this.outtime;

			public void run() {
				while (outtime > 0) {
					if (isRun) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (gen != generation) {
							break;
						}
						// Seconds elapsed: outtime 600 gives 0 (ten-minute notice), 300 gives 300
						// (five-minute notice), and 1 gives 599, the last step, which broadcasts
						// and stops.
						int resttime = 600 - outtime;
						if (resttime == 0) {
							NotificationUtils.getInstance(CountService.this)
									.sendNotification_order(
											"离自动取消预约还剩" + outtime / 60 + "分钟");
						} else if (resttime == 599) {
							Intent in = new Intent();
							in.setAction("net.cydevo.cn");
							CountService.this.sendBroadcast(in);
							CountService.this.stopSelf();
						} else if (resttime % 300 == 0) {
							NotificationUtils.getInstance(CountService.this)
									.sendNotification_order(
											"离自动取消预约还剩" + outtime / 60 + "分钟");
						}
					}
					outtime--;
				}
			};
		}.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isRun=false;
	}
}
