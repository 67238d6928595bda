/*
 * Acts as the app's command channel to the server. sendCommand records each outgoing command in
 * the shared waitReciverMap by event code, stops the heartbeat timer and hands the command to the
 * HTTP process when it has a URI or to the socket process otherwise; replies come back through
 * onCmdResponse, which routes them to a process chosen by event code. After a reply the heartbeat
 * is restarted when no command is waiting, and after one idle minute it sends a connection
 * command. The same reply path drives the update check: a version reply may show a system dialog,
 * download the APK and open the installer once its signature matches.
 */
package cn.cydevo.service;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cydevo.configure.Configure;
import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.SoftUpdateData;
import cn.cydevo.bean.data.SoftUpdateReturnInfo;
import cn.cydevo.bean.out.RequestConnectionCmd;
import cn.cydevo.configure.EventCodes;
import cn.cydevo.exception.MissProcessException;
import cn.cydevo.interfaces.OnCommandResponseListener;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.process.NHttpProcess;
import cn.cydevo.process.ProcessFactory;
import cn.cydevo.utils.AppInfo;
import cn.cydevo.utils.CustomDialogUtils;
import cn.cydevo.utils.DownloadUtils;
import cn.cydevo.utils.GsonUtils;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.timer.Timer;
import cn.cydevo.utils.timer.TimerListener;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @ClassName: NIOService @Description: 通信服务
 */
public class NIOService extends Service implements OnCommandResponseListener {

	/**
	 * Static, so it outlives any one service instance; keyed by event code, so a second pending
	 * command with the same code replaces the first. An empty map is what lets a reply restart the
	 * heartbeat.
	 */
	public static Map<String, CommandData> waitReciverMap = new ConcurrentHashMap<String, CommandData>();

	/**
	 * 60,000 ms of quiet before a heartbeat is sent.
	 */
	private final static int HEART_DELAY = 1 * 60 * 1000; // 心跳包发射间隔 毫秒

	private IBinder myBinder = new MyBinder(); // 用于service 和 acyivity通讯的桥梁

	private MyApplication application;

	// http&&socket处理过程
	private BaseProcess mSocketProcess;
	private NHttpProcess mHttpProcess;

	// 携带Socket发送值
	public RequestConnectionCmd connectionCmd = new RequestConnectionCmd();
	/**
	 * Reused for every heartbeat; its data bean is replaced before each send.
	 */
	private CommandData connectData; // 空的发送endata

	// 心跳包定时器
	private Timer mHearttimer;

	private Handler mainHandler;

	private ProgressDialog mProgressDialog = null; // 下载更新程序等待条
	/**
	 * 更新程序弹出提示的Dialog
	 * 
	 * @Fields mCustomDialogUtils
	 */
	private CustomDialogUtils mCustomDialogUtils = null;
	/**
	 * 下载完成后保存路径
	 * 
	 * @Fields apkPath
	 */
	private String apkPath;
	/**
	 * 服务器返回的最新APK信息
	 * 
	 * @Fields mSoftUpdateData
	 */
	private SoftUpdateData mSoftUpdateData = null;

	/**
	 * 下载更新程序异步类
	 */
	private DownLoadNewVersionTask mDownLoadNewVersionTask = null;

	private CommandData updateApkData;
	/**
	 * Installed version code, set in onCreate and compared with the server's records value.
	 */
	private int mCurrentRecord = 0;

	@Override
	public void onCmdResponse(CommandData cmd) {
		// Locks the service itself, the same monitor the synchronized send and retry methods use,
		// so replies are handled one at a time and never alongside a send.
		synchronized (NIOService.this) {
			// Runs for every reply, even a null one, before routing.
			doSomethingelse();
			if (cmd == null) {
				// 解析后为null，不处理
			} else if (EventCodes.isPushCommands(cmd.getEventCode())) {// push Command
				try {
					ProcessFactory.createPushedProcess(getApplicationContext(), cmd.getEventCode()).processInputCommand(cmd);
				} catch (MissProcessException e) {
					e.printStackTrace();
				}
			} else {
				// The update-check reply; parse or check failures are only printed.
				if (cmd.getEventCode().equals("read_version.mapi")) {
					try {
						SoftUpdateReturnInfo mSoftUpdateReturnInfo = GsonUtils.getSingleBean(cmd.getCommandLine(), SoftUpdateReturnInfo.class);
						checkAPKVersion(mSoftUpdateReturnInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (!cmd.getEventCode().equals("e_connection")) {// 除去心跳包
					try {
						BaseProcess process = ProcessFactory.createProcess(getApplicationContext(), cmd.getEventCode());
						process.processInputCommand(cmd);
					} catch (MissProcessException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	@Override
	public void onCommandSendTimeOut(CommandData command) {
		// Timeouts reach the command's process only while the app is in the foreground and no
		// timeout dialog is already showing; otherwise they are ignored.
		if (MyApplication.isAPPForeground && !MyApplication.isTimeOutDialogShowning) {
			try {
				Log.e("onCommandSendTimeOut:", command.getEventCode());
				ProcessFactory.getProcess(command.getEventCode()).onProcessTimeOut();
			} catch (MissProcessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @Title: doSomethingelse
	 * @Description: 根据情况执行相关动作
	 */
	private void doSomethingelse() {
		// One-shot: the flag is cleared before the check so the next reply does not start another,
		// and while it is set this reply does not restart the heartbeat.
		if (application.isNeetCheckApk) {// 需要检查APK更新
			application.isNeetCheckApk = false;
			checkApkUpdate();
		} else {
			if (waitReciverMap.size() < 1) {
				startHeartTimer();
			}
		}
	}

	/**
	 * 发送命令：有uri的走http，否则走socket
	 */
	public synchronized void sendCommand(CommandData data) {
		if (((MyApplication) getApplication()).isNetWrokAvailable()) {
			if (waitReciverMap == null) {
				waitReciverMap = new HashMap<String, CommandData>();
			}
			if (data != null) {
				data.prepareSend(this, mainHandler);
				// Traffic is in flight, so the idle heartbeat is cancelled; it is restarted only
				// when a later reply finds the map empty.
				stopHeartTimer();
				waitReciverMap.put(data.getEventCode(), data);
				// A blank or whitespace-only URI counts as none and goes over the socket.
				if (data.getUri() != null && !data.getUri().trim().equals("")) {
					if (mHttpProcess == null) {
						// Created lazily here in case creation in onCreate failed with
						// MissProcessException.
						initHttp();
					}
					mHttpProcess.processOutputCommand(data);
				} else {
					if (mSocketProcess == null) {
						initSocket();
					}
					mSocketProcess.processOutputCommand(data);
				}
			}
		} else {
			// Without a network the command is dropped, not queued or recorded.
			MLog.e("无网络连接.....");
		}
	}

	/**
	 * 重发等待队列中超时需要重发的命令
	 */
	public synchronized void retryCommand() {
		Iterator<String> keys = waitReciverMap.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			CommandData data = waitReciverMap.get(key);
			// Only commands flagged for resend are reset and sent again; sendCommand puts them
			// back under the same key, which the concurrent map allows during iteration, and the
			// nested synchronized call works because Java monitors are reentrant.
			if (data.isTimeoutNeedResend) {
				data.resetState();
				sendCommand(data);
			}
		}
	}

	@Override
	public void onNetWorkNotAvailable() {
	}

	public void stopRepeatCommand() {
	}

	/**
	 * @Title: startHeartTimer
	 * @Description: 开启心跳包定时器
	 */
	private synchronized void startHeartTimer() {
		// The timer is created or reset on the main thread through mainHandler, whatever thread
		// called this.
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				if (mHearttimer == null) {
					// Created once and reused; later starts reset it to the full minute.
					mHearttimer = new Timer(mHeartListener, HEART_DELAY);
				} else {
					mHearttimer.reset(HEART_DELAY);
				}
				MLog.e("NIOService:Start Heart Timer");
				mHearttimer.start();
			}
		});
	}

	/**
	 * @Title: stopHeartTimer
	 * @Description: 停止心跳包定时器
	 */
	private void stopHeartTimer() {
		if (mHearttimer != null) {
			mHearttimer.stop();
		}
		MLog.e("NIOService:Stop Heart Timer");
	}

	public void removeTimeOutCmd(CommandData command) {
		if (command != null && command.getEventCode() != null && waitReciverMap != null) {
			waitReciverMap.remove(command.getEventCode());
		}
	}

	private final TimerListener mHeartListener = new TimerListener() {

		@Override
		public void onTimerComplete(Timer timer) {

		}

		@Override
		public void onTimer(Timer timer) {
			MLog.e("NIOService: -> Heart Command");
			// Stopped on firing so each start gives a single heartbeat; the next one is armed only
			// after a reply leaves no command waiting.
			timer.stop();
			application.getUserInfo();
			connectionCmd.setEquipmentId(MyApplication.personEquipmentID);
			connectData.setDataBean(connectionCmd);
			sendCommand(connectData);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return myBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		application = (MyApplication) getApplication();
		mCurrentRecord = AppInfo.getVersionCode(NIOService.this);// 获得当前程序版本
		// Bound to the main looper; every posted dialog, toast and timer action runs on the main
		// thread through it.
		mainHandler = new Handler(getApplication().getMainLooper());
		initDialog();
		updateApkData = new CommandData(null);
		// Preset with a URI so update checks go over HTTP, with the event code that onCmdResponse
		// matches for version replies.
		updateApkData.setUri(Configure.HTTP.API_URL + Configure.HTTP.PORT.READ_VERSION);
		updateApkData.setEventCode("read_version.mapi");
		connectData = new CommandData(null);
		initSocket();
		initHttp();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	private void initDialog() {
		// Built from the application context, so it can only be shown as a system window, which
		// DownLoadNewVersionTask sets before showing it.
		mProgressDialog = new ProgressDialog(getApplicationContext());
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setMessage("正在下载...");
	}

	private void initSocket() {
		try {
			// Set before the socket process is created so Java name lookups prefer IPv4 addresses.
			System.setProperty("java.net.preferIPv6Addresses", "false");
			mSocketProcess = ProcessFactory.createProcess(getApplicationContext(), "e_connection_socket");
			mSocketProcess.setCommandResponseListener(this);
		} catch (MissProcessException e) {
			// On failure the field stays null and sendCommand retries creation when needed.
			e.printStackTrace();
		}
	}

	private void initHttp() {
		try {
			mHttpProcess = (NHttpProcess) ProcessFactory.createProcess(getApplicationContext(), "e_connection_http");
			mHttpProcess.setCommandResponseListener(this);
		} catch (MissProcessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		mHttpProcess.onAppDestroy();
		mSocketProcess.onAppDestroy();
		stopHeartTimer();
		super.onDestroy();
	}

	// ========================================Aoaound ApkUpdate=================================================//

	public void checkApkUpdate() {
		// Sends the version request after a 5,000 ms delay on the main thread.
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				sendCommand(updateApkData);
			}
		}, 5000);
	}

	/**
	 * @Title: checkAPKVersion
	 * @Description: 解析服务器返回的版本信息，需要时弹出更新提示
	 */
	private void checkAPKVersion(SoftUpdateReturnInfo mSoftUpdateReturnInfo) {
		if (mSoftUpdateReturnInfo == null)
			return;
		if (mSoftUpdateReturnInfo.getData() == null || (mSoftUpdateReturnInfo.getData()).size() <= 0)
			return;
		String mRemoteVersion = null;
		String mRemoteRecord = null;
		// 获取服务器版本版本信息
		final List<SoftUpdateData> mSoftUpdateDataList = mSoftUpdateReturnInfo.getData();
		// Each non-null item overwrites mSoftUpdateData and a qualifying item posts a dialog; the
		// dialogs read that field when they run, not when posted.
		for (int i = 0; i < mSoftUpdateDataList.size(); i++) {
			MLog.d("Data Single : " + mSoftUpdateDataList);
			if (mSoftUpdateDataList != null) {
				SoftUpdateData item = mSoftUpdateReturnInfo.getData().get(i);
				if (item != null) {
					mSoftUpdateData = item;
					mRemoteVersion = mSoftUpdateData.getVersion_no();
					mRemoteRecord = mSoftUpdateData.getRecords();
					MLog.d("mRemoteVersion : " + mRemoteVersion);
					MLog.d("mRemoteRecord : " + mRemoteRecord);
					// isNeetCheckApk is normally already false here, having been cleared in
					// doSomethingelse before the request was sent.
					if (!application.isNeetCheckApk && isNeedUpdate(mRemoteRecord)) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								showUpdateDialog();// 检查升级
							}
						});
					}
				}
			}

		}
	}

	/**
	 * @Title: isNeedUpdate
	 * @Description: 判断最新版本
	 * @param mRemoteRecord
	 * @return boolean
	 */
	private boolean isNeedUpdate(String mRemoteRecord) {
		boolean flag = false;
		try {
			// A server records value of 42 against installed 41 gives true, 41 gives false; text
			// that is not an integer throws, shows a toast and also gives false.
			int mremoteRecord = Integer.parseInt(mRemoteRecord);
			MLog.d("最新版本:" + mremoteRecord + "  " + "当前版本:" + mCurrentRecord);
			if (mremoteRecord > mCurrentRecord) {// 比较版本,遇见异常判为最新版本 不提示更新
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(NIOService.this, "获取更新信息异常,请稍后再试", 0).show();
				}
			});
		}
		return flag;
	}

	/**
	 * @Title: showUpdateDialog
	 * @Description: 弹出更新提示框
	 */
	private void showUpdateDialog() {
		CustomDialogUtils.Builder customBuilder = new CustomDialogUtils.Builder(this);

		customBuilder.setTitle("升级提醒").setMessage(mSoftUpdateData.getName() + " " + mSoftUpdateData.getVersion_no()).setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The APK goes to a fixed path under external storage, so the card must be
				// mounted; any earlier download task is cancelled before a new one starts.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					File dir = new File(Environment.getExternalStorageDirectory(), "/security/update"); // 创建file保存数据
					if (!dir.exists()) {
						dir.mkdirs();
					}
					apkPath = Environment.getExternalStorageDirectory() + "/security/update/xzydForPhone.apk";
					if (mDownLoadNewVersionTask != null) {
						mDownLoadNewVersionTask.cancel(true);
						mDownLoadNewVersionTask = null;
					}
					mDownLoadNewVersionTask = new DownLoadNewVersionTask();
					mDownLoadNewVersionTask.execute();

				} else {
					Toast.makeText(getApplicationContext(), "SD卡不可用，请插入SD卡", Toast.LENGTH_SHORT).show();
					mCustomDialogUtils.dismiss();
				}
			}
		});
		customBuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		mCustomDialogUtils = customBuilder.create();

		// 在服务中弹出dialog需设置为系统窗口类型
		mCustomDialogUtils.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
		// The later setType call is the one in effect; a system alert window lets a service, which
		// has no activity window, show the dialog, and needs the system-alert-window permission.
		mCustomDialogUtils.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		mCustomDialogUtils.show();
	}

	/**
	 * @Title: install
	 * @Description: 安装新的APK
	 * @param file APk安装位置
	 */
	private void install(File file) {
		// A downloaded file that fails the package and signature check is deleted and never handed
		// to the installer.
		if (!isSignedAsThisApp(file)) {
			file.delete();
			Toast.makeText(getApplicationContext(), "更新文件校验失败，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Needed because the activity is started from a service context rather than an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * 校验下载的APK与当前程序包名及签名一致
	 */
	private boolean isSignedAsThisApp(File file) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// Rejects an unreadable archive, one without signatures, or one with a different package
		// name.
		if (archive == null || archive.signatures == null || archive.signatures.length == 0 || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo self = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals needs the same signatures in the same order.
			return self.signatures != null && Arrays.equals(self.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * @ClassName: DownLoadNewVersionTask
	 * @Description: 下载更新程序的异步任务
	 */
	private class DownLoadNewVersionTask extends AsyncTask<Void, Void, Void> {
		private File mFileAPK;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.setCanceledOnTouchOutside(false);// 防止误触
			// 在服务中弹出dialog需设置为系统窗口类型
			mProgressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
			mProgressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			mProgressDialog.show();// 展现进度条

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Any failure is printed and leaves mFileAPK null, so onPostExecute skips the
				// install.
				mFileAPK = DownloadUtils.getFile(mSoftUpdateData.getDown_path(), apkPath, mProgressDialog);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread after the download; the dialog is dismissed whether or not a
			// file arrived.
			mProgressDialog.dismiss();
			if (mFileAPK != null)
				install(mFileAPK);
		}
	}

	/**
	 * 自定义Binder
	 */
	public class MyBinder extends Binder {
		/**
		 * Clients binding to this service receive the instance itself, which works for callers in
		 * the same process.
		 */
		public NIOService getService() {
			return NIOService.this;
		}
	}

}
