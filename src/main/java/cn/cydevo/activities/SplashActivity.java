/*
 * Splash screen that starts the location and NIO services, records the screen size class, and
 * plays a 1.5-second fade while it checks the logged-in user's state with the server. The static
 * checkCount gates loadMainUI, which only moves on through choseSurfacetByStatus when the network
 * is down or checkCount has reached maxCheckCount (2). Animation end adds one to checkCount. Being
 * logged out, having no network, a send timeout or a final server reply sets it straight to 2. The
 * person-info query starts from whichever of onResume and onServiceConnected first finds a login
 * and an NIO service, and isQueryingPersonInfo keeps it from being sent twice. Connectivity
 * broadcasts also call loadMainUI.
 */
package cn.cydevo.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import cn.cydevo.app.MyApplication;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.configure.EventCodes;
import cn.cydevo.configure.UserState;
import cn.cydevo.interfaces.OnServiceConnectListener;
import cn.cydevo.process.GetPersonState2RevivalProcess;
import cn.cydevo.process.GetRunningCarOrderListProcess;
import cn.cydevo.service.MyLocationService;
import cn.cydevo.service.NIOService;
import cn.cydevo.utils.MLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import xzyd.phone.R;

/**
 * 欢迎界面，播放加载动画并查询用户状态后进入主界面
 */
public class SplashActivity extends BaseActivity implements
		OnServiceConnectListener {

	private static final String TAG = "SplashActivity";

	private RelativeLayout rl_splash_loading;
	private AlphaAnimation alphaAnima;

	/**
	 * Static, so the count is shared across instances; onCreate resets it to 0 before the login
	 * check can raise it.
	 */
	private static int checkCount = 0;

	/**
	 * 需要检测的次数
	 */
	private final int maxCheckCount = 2;

	private GetPersonState2RevivalProcess getPersonState2RevivalProcess;

	/**
	 * Set before queryPersonInfo is called so that onResume and onServiceConnected cannot both
	 * send the query.
	 */
	private boolean isQueryingPersonInfo = false;

	private IntentFilter mFilter;

	private GetRunningCarOrderListProcess mGetRunningCarOrderListProcess;

	// 网络状况
	private BroadcastReceiver commandReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			// Any connectivity change retries navigation; if the network has just dropped,
			// loadMainUI proceeds at once.
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				loadMainUI();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.isAPPForeground = true;
		application.isJumped = false;
		isQueryingPersonInfo = false;
		mContext = this;
		this.startService(new Intent(this.mContext, MyLocationService.class));
		checkCount = 0;
		application.setOnServiceConnectListener(this);
		// Must be requested before setContentView, which Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_load);
		getPersonState2RevivalProcess = GetPersonState2RevivalProcess
				.getInstance().init(mContext);
		mGetRunningCarOrderListProcess = (GetRunningCarOrderListProcess) GetRunningCarOrderListProcess
				.getInstance().init(mContext);
		application.isNeetCheckApk = true;
		// 如果为未登陆
		application.getUserInfo();
		// With no login there is nothing to query, so checkCount is set to the limit and the first
		// loadMainUI navigates.
		if (!MyApplication.isLoginSuccess) {
			SplashActivity.checkCount = maxCheckCount;
		}
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		MyApplication.screenWidth = dm.widthPixels;
		MyApplication.screenHeight = dm.heightPixels;
		// Width thresholds pick the class, for example 1080 gives "1080", 720 gives "720", and 600
		// gives "480" because the test is strictly greater.
		if (MyApplication.screenWidth > 900) {
			MyApplication.screenType = "1080";
		} else if (MyApplication.screenWidth > 600) {
			MyApplication.screenType = "720";
		} else {
			MyApplication.screenType = "480";
		}

		// 开启定位服务
		startService(new Intent(getApplicationContext(),
				MyLocationService.class));
		// 开启nio服务
		startService(new Intent(getApplicationContext(), NIOService.class));
		initNetReciver();
	}

	/**
	 * 广播注册
	 */
	private void initNetReciver() {
		// The null check keeps the receiver from being registered more than once per instance;
		// onDestroy unregisters it.
		if (mFilter == null) {
			mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			mContext.registerReceiver(commandReceiver, mFilter);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		application.isGetedAreaCode = false;
		// This is the no-argument override below, which builds the download ProgressDialog rather
		// than looking up a view.
		findViewById();

		initView();
		// Without a network the animation is skipped, and onResume navigates directly instead.
		if (application.isNetWrokAvailable()) {
			startAnimation();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		application.isGetedAreaCode = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		application.isShownedAd = false;
		// The query is sent only once, only when logged in, and only after the NIO service is
		// available; without a network it skips waiting and navigates.
		if (!this.isQueryingPersonInfo && MyApplication.isLoginSuccess
				&& application.nioService != null) {
			this.isQueryingPersonInfo = true;
			if (application.isNetWrokAvailable()) {
				this.queryPersonInfo();
			} else {
				SplashActivity.checkCount = maxCheckCount;
				this.loadMainUI();
			}
		} else if (!application.isNetWrokAvailable()) {
			SplashActivity.checkCount = maxCheckCount;
			this.loadMainUI();
		}
	}

	@Override
	public void onCommandSendTimeOut(CommandData cmd) {
		// A timed-out command is removed from the NIO queue and the splash stops waiting and
		// navigates.
		application.nioService.removeTimeOutCmd(cmd);
		SplashActivity.checkCount = maxCheckCount;
		this.loadMainUI();
		super.onCommandSendTimeOut(cmd);
	};

	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		if (cmd.getEventCode().equals(
				"lazy_person_request_person_info")) {
			// Without user info or a status, the state checks below cannot run, so the splash
			// navigates immediately.
			if (application.getUserInfo() == null
					|| application.getUserInfo().getStatus() == null) {
				// loadMainUI is posted through runOnUiThread so that dialog dismissal and
				// navigation run on the main thread, whatever thread delivers the response.
				SplashActivity.checkCount = maxCheckCount;
				((SplashActivity) SplashActivity.this.mContext)
						.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								loadMainUI();
							}
						});
				return;
			}
			Log.i("--->", application.getUserInfo().getStatus());

			// A user who needs revival gets the revival command sent, and navigation waits for its
			// reply in the branch below.
			if (UserState.isNeetRevival(application.getUserInfo()
					.getStatus())) {
				application.isShownedAd = true;
				Log.i("isNeetRevival", "true");
				Log.i("isNeetRevival", application.getUserInfo().getStatus());
				getPersonState2RevivalProcess.setCommandResponseListener(this);
				getPersonState2RevivalProcess
						.processOutputCommand(null);
			} else {
				application.isShownedAd = false;
				// Leftover car and park info is cleared only when an order number is still stored.
				if (application.getCarInfo() != null
						&& application.getCarInfo().getOrderNo() != null) {
					application.clearCarInfo();
					application.clearParkInfo();
				}
				// The running-order request is sent, but navigation does not wait for its reply;
				// that reply also calls loadMainUI.
				getRunningCarOrderList();
				SplashActivity.checkCount = maxCheckCount;
				((SplashActivity) SplashActivity.this.mContext)
						.runOnUiThread(new Runnable() {
							public void run() {
								loadMainUI();
							}
						});
			}
		} else if (cmd.getEventCode().equals(
				"lazy_person_request_full_power_revival")) {
			SplashActivity.checkCount = maxCheckCount;
			((SplashActivity) SplashActivity.this.mContext)
					.runOnUiThread(new Runnable() {

						public void run() {
							loadMainUI();
						}
					});
		} else if (cmd.getEventCode().equals(
				EventCodes.REQUEST_RUNNING_CAR_ORDER_LIST)) {
			SplashActivity.checkCount = maxCheckCount;
			((SplashActivity) SplashActivity.this.mContext)
					.runOnUiThread(new Runnable() {
						public void run() {
							loadMainUI();
						}
					});
		}

	}

	/**
	 * 获取进行中的用车订单
	 */
	private void getRunningCarOrderList() {
		mGetRunningCarOrderListProcess
				.setCommandResponseListener(this);
		mGetRunningCarOrderListProcess.processOutputCommand(null);
	}

	@Override
	protected void onAppBackground() {
		super.onAppBackground();
		// Once the app goes to the background, the splash is finished instead of being kept.
		this.finish();
	}

	@Override
	public void doSthNext(int position) {

	}

	/** 下载对话框 */
	protected void findViewById() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setMessage("正在下载...");
	}

	protected void initView() {
		rl_splash_loading = (RelativeLayout) findViewById(R.id.rl_splash_loading);
	}

	/**
	 * 启动加载的动画
	 */
	private void startAnimation() {
		// Fades from 30% to full opacity over 1500 ms, and onAnimationEnd counts as one of the two
		// checks.
		alphaAnima = new AlphaAnimation(0.3f, 1.0f);
		alphaAnima.setDuration(1500);
		alphaAnima.setFillEnabled(true);
		alphaAnima.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				SplashActivity.checkCount++;
				loadMainUI();
			}
		});
		rl_splash_loading.startAnimation(alphaAnima);
	}

	/**
	 * 加载主界面
	 */
	private void loadMainUI() {
		MLog.d("-->loadMainUI");
		dismissTipsDialogs();
		// For example, with network and login, animation end alone lifts checkCount to 1 and does
		// nothing until a server reply sets it to 2.
		if (!isNetWrokAvailable() || SplashActivity.checkCount >= maxCheckCount) {
			MLog.d("-->choseSurfacetByStatus");
			choseSurfacetByStatus();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press exits the whole app; repeated key events fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// 关闭程序
			application.exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onServiceConnected() {
		// Only the first connection callback is used, because the listener removes itself
		// afterwards.
		if (!isQueryingPersonInfo && MyApplication.isLoginSuccess) {
			this.isQueryingPersonInfo = true;
			this.queryPersonInfo();
		}
		application.removeOnServiceConnectListener(this);
	}

	@Override
	public void onServiceDisConnected() {
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @return
	 */
	private boolean isNetWrokAvailable() {

		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo gprs = manager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		NetworkInfo wifi = manager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Only mobile or Wi-Fi connections count; any other network type is treated as
		// unavailable.
		if ((gprs != null && gprs.isConnected())
				|| (wifi != null && wifi.isConnected())) {

			return true;
		}

		return false;
	}

	/**
	 * 查找apk签名认证key
	 */
	public static String sHA1(Context context) {
		// Hashes the first signing certificate with SHA-1 and writes each byte as two uppercase
		// hex digits followed by a colon, so bytes 0x0A,0xFF give "0A:FF:" with a trailing colon;
		// it returns null if the package or the algorithm is not found.
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			byte[] cert = info.signatures[0].toByteArray();
			MessageDigest md = MessageDigest.getInstance("SHA1");
			byte[] publicKey = md.digest(cert);
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < publicKey.length; i++) {
				String appendString = Integer.toHexString(0xFF & publicKey[i])
						.toUpperCase(Locale.US);
				if (appendString.length() == 1)
					hexString.append("0");
				hexString.append(appendString);
				hexString.append(":");
			}
			return hexString.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(commandReceiver);
	}
}
