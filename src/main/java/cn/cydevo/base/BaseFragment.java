package cn.cydevo.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.interfaces.OnCommandResponseListener;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.PDialogUtils;
import cn.cydevo.utils.ToastUtils;

/**
 * Base of the app's fragments (support library, paged by FragmentPagerAdapter). It holds the shared
 * fields, the tips and message dialogs, default answers to the command callbacks, and the
 * visible/invisible hooks driven by setUserVisibleHint for lazy loading. Jumps go through the host
 * activity's FragmentContorlListener.
 */
public abstract class BaseFragment extends Fragment implements OnCommandResponseListener {

	/**
	 * 由宿主 activity 实现，负责页面之间的跳转
	 */
	public interface FragmentContorlListener {
		public void gotoNextActivity(Bundle mBundle, Class<?> className);

		public void gotoNextFragment(int id, Bundle mBundle, Class<?> className);
	}

	protected MyApplication application;
	protected Context mContext;
	/** Shared request holder; its bean is replaced before each send. */
	protected CommandData data = new CommandData(null);
	protected Handler uiHandler = new Handler(Looper.getMainLooper());
	/** Follows the user visible hint: true while this page is the one shown. */
	protected boolean isVisible = false;
	protected ResponseExceptionCmd mResponseExceptionCmd;

	private AlertDialog mTipsDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		application = (MyApplication) activity.getApplication();
	}

	/**
	 * The hooks only run once the fragment is added (and so created); a hint given before that only
	 * sets isVisible.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;
			if (isAdded()) {
				onVisible();
			}
		} else {
			isVisible = false;
			if (isAdded()) {
				onInvisible();
			}
		}
	}

	/**
	 * 页面可见时调用
	 */
	protected void onVisible() {
		lazyLoad();
	}

	/**
	 * 延迟加载，页面可见时调用
	 */
	protected void lazyLoad() {
	}

	/**
	 * 页面不可见时调用
	 */
	protected void onInvisible() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mTipsDialog != null && mTipsDialog.isShowing()) {
			mTipsDialog.dismiss();
		}
	}

	public void gotoNextActivity(Bundle mBundle, Class<?> className) {
		if (getActivity() instanceof FragmentContorlListener) {
			((FragmentContorlListener) getActivity()).gotoNextActivity(mBundle, className);
		}
	}

	public void gotoNextFragment(int id, Bundle mBundle, Class<?> className) {
		if (getActivity() instanceof FragmentContorlListener) {
			((FragmentContorlListener) getActivity()).gotoNextFragment(id, mBundle, className);
		}
	}

	/**
	 * Runs at once on the main thread, otherwise posts to it.
	 */
	private void runOnUiThread(Runnable action) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			action.run();
		} else {
			uiHandler.post(action);
		}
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
				Activity activity = getActivity();
				if (activity != null && !activity.isFinishing()) {
					mTipsDialog = PDialogUtils.showProgressDialog(activity, title, msg);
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
	 * 提示信息，只有确定按钮
	 */
	public void showBuider(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Activity activity = getActivity();
				if (activity == null || activity.isFinishing()) {
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("提示");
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
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (getActivity() != null) {
					ToastUtils.show(getActivity(), "请求超时，请稍后重试");
				}
			}
		});
	}

	/**
	 * 网络未连接：关闭等待框并提示
	 */
	@Override
	public void onNetWorkNotAvailable() {
		dismissTipsDialogs();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (getActivity() != null) {
					ToastUtils.show(getActivity(), "网络不可用，请检查网络设置");
				}
			}
		});
	}
}
