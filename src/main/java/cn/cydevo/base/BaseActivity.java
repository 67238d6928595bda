package cn.cydevo.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.cydevo.activities.GetCarInParkActivity;
import cn.cydevo.activities.MainHomeActivity;
import cn.cydevo.activities.ReturnParkActivity;
import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.interfaces.OnCommandResponseListener;
import cn.cydevo.process.GetPersonInfoProcess;
import cn.cydevo.utils.ActivityStackControlUtil;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.PDialogUtils;
import cn.cydevo.utils.ShowProgressDialogUtils;
import cn.cydevo.utils.ToastUtils;

/**
 * Base of every activity of the app. It holds the shared fields (application, context, jump
 * helper, command holder, main-thread handler), the tips/progress/message dialogs, and default
 * answers to the command callbacks. The dialog methods may be called from any thread; they run on
 * the UI thread.
 */
public abstract class BaseActivity extends FragmentActivity implements OnCommandResponseListener {

	/**
	 * Number of started activities of the app. When it drops to 0 the app has gone to the
	 * background.
	 */
	private static int startedCount = 0;

	protected MyApplication application;
	protected Context mContext;
	/** Public, because popups reach it through a cast of their context. */
	public ActivityStackControlUtil activityUtil;
	/** Shared request holder; its bean is replaced before each send. */
	protected CommandData data = new CommandData(null);
	protected Handler uiHandler = new Handler(Looper.getMainLooper());
	protected ProgressDialog mProgressDialog;
	/** True between onResume and onPause. */
	protected boolean isVsible = false;

	private AlertDialog mTipsDialog;
	private AlertDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication) getApplication();
		application.addActivitys(this);
		mContext = this;
		activityUtil = ActivityStackControlUtil.getInstance(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		startedCount++;
		MyApplication.isAPPForeground = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isVsible = true;
		// Jumps start from the activity in front, and the stack is corrected for it.
		ActivityStackControlUtil.sCurrentActivity = this;
		activityUtil.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isVsible = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		startedCount--;
		// The next activity is started before this one stops, so 0 is only reached when no
		// activity of the app is visible any more.
		if (startedCount <= 0) {
			startedCount = 0;
			MyApplication.isAPPForeground = false;
			onAppBackground();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTipsDialog != null && mTipsDialog.isShowing()) {
			mTipsDialog.dismiss();
		}
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * Called when the last visible activity of the app stops.
	 */
	protected void onAppBackground() {
		MLog.d(getClass().getName() + "-onAppBackground");
	}

	/**
	 * 显示等待提示框，再次调用时替换前一个
	 */
	public void showTipsDialogs(final String title, final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mTipsDialog != null && mTipsDialog.isShowing()) {
					mTipsDialog.dismiss();
				}
				if (!isFinishing()) {
					mTipsDialog = PDialogUtils.showProgressDialog(BaseActivity.this, title, msg);
				}
			}
		});
	}

	/**
	 * 关闭等待提示框
	 */
	public void dismissTipsDialogs() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mTipsDialog != null && mTipsDialog.isShowing()) {
					mTipsDialog.dismiss();
				}
				mTipsDialog = null;
			}
		});
	}

	/**
	 * 显示加载中对话框
	 */
	public void showProgressDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				if (!isFinishing()) {
					mLoadingDialog = ShowProgressDialogUtils.showProgressDialog(BaseActivity.this, "正在加载,请稍候...");
				}
			}
		});
	}

	public void dismissProgressDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				mLoadingDialog = null;
			}
		});
	}

	/**
	 * 提示信息，只有确定按钮
	 */
	public void showBuider(String msg) {
		showBuider("提示", msg);
	}

	public void showBuider(final String title, final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
	}

	/**
	 * 确认对话框：确定后调用 doSthNext(nextWhat)，取消只关闭对话框
	 * @param what 调用方对这个对话框的标识
	 * @param nextWhat 交给 doSthNext 的值
	 */
	public void showBuider(final String title, final String msg, int what, final int nextWhat) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						doSthNext(nextWhat);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
	}

	/**
	 * 确认对话框确定后的下一步，由子类实现
	 */
	public void doSthNext(int nextWhat) {
	}

	/**
	 * 布局中 android:onClick 的处理，由子类实现
	 */
	public void clickHandler(View v) {
	}

	/**
	 * 重新获取个人信息，结果回到本页面的 onCmdResponse
	 */
	public void queryPersonInfo() {
		GetPersonInfoProcess process = GetPersonInfoProcess.getInstance().init(this);
		process.setCommandResponseListener(this);
		process.processOutputCommand(null);
	}

	/**
	 * 根据用户状态进入对应的页面：已约车或用车中去取车页面，还车中去还车页面，其它回到首页。
	 * 跳转后关闭当前页面，所以重复调用只跳转一次。
	 */
	public void choseSurfacetByStatus() {
		if (isFinishing()) {
			return;
		}
		if (application.getUserInfo() != null && application.getUserInfo().getStatus() != null) {
			String status = application.getUserInfo().getStatus();
			if (status.equals("ordered") || status.equals("useCar"))
				activityUtil.jumpTo(GetCarInParkActivity.class);
			else if (status.equals("return"))
				activityUtil.jumpTo(ReturnParkActivity.class);
			else
				activityUtil.jumpTo(MainHomeActivity.class);
		} else {
			activityUtil.jumpTo(MainHomeActivity.class);
		}
		finish();
	}

	/**
	 * 退出程序
	 */
	protected void exitapplication() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("是否退出？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				application.exitApp();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onCmdResponse(CommandData cmd) {
		MLog.d(getClass().getName() + "-onCmdResponse->" + (cmd == null ? null : cmd.getEventCode()));
	}

	/**
	 * 请求超时：关闭等待框并提示
	 */
	@Override
	public void onCommandSendTimeOut(CommandData cmd) {
		MLog.e(getClass().getName() + "-onCommandSendTimeOut->" + (cmd == null ? null : cmd.getEventCode()));
		dismissTipsDialogs();
		dismissProgressDialog();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.show(BaseActivity.this, "请求超时，请稍后重试");
			}
		});
	}

	/**
	 * 网络未连接：关闭等待框并提示
	 */
	@Override
	public void onNetWorkNotAvailable() {
		dismissTipsDialogs();
		dismissProgressDialog();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.show(BaseActivity.this, "网络不可用，请检查网络设置");
			}
		});
	}
}
