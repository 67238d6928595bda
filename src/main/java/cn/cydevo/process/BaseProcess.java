/*
 * Shared plumbing for command processes. init binds a context, the application and its NIO
 * service, and creates a main-thread Handler; it must run before sendCommand, which dereferences
 * application. Outgoing commands go to the NIO service when the network is up. Replies that
 * subclasses parse into mResponseCmd are handed to one single listener and to a list of listeners,
 * and the same two also get network-unavailable and timeout callbacks. Listeners are matched by
 * class name rather than by identity.
 */
package cn.cydevo.process;

import android.content.Context;
import android.os.Handler;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.interfaces.OnCommandResponseListener;
import cn.cydevo.service.NIOService;
import cn.cydevo.utils.GsonUtils;
import cn.cydevo.utils.MLog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseProcess {
	protected Context mContext;
	/**
	 * Holds the last parsed reply. It is shared by every call on this instance, so each incoming
	 * command overwrites it, and getResponseCmd exposes it.
	 */
	protected BaseResponseCmd mResponseCmd;
	protected MyApplication application;
	private NIOService commands;
	protected Handler mainHandler;

	protected OnCommandResponseListener mListener = null;
	protected List<OnCommandResponseListener> mListeners = null;

	/**
	 * May be called repeatedly. Context, application and service are refreshed each time, but the
	 * Handler is created only once.
	 */
	public synchronized BaseProcess init(Context context) {
		this.mContext = context;

		application = (MyApplication) context.getApplicationContext();
		commands = application.nioService;

		if (mainHandler == null) {
			mainHandler = new Handler(application.getMainLooper());
		}

		return this;
	}

	public OnCommandResponseListener getCommandResponseListener() {
		return mListener;
	}

	public void setCommandResponseListener(OnCommandResponseListener mListener) {
		this.mListener = mListener;
	}

	public void addMultiCommandResponseListener(OnCommandResponseListener mListener) {
		if (mListeners == null) {
			mListeners = new ArrayList<OnCommandResponseListener>();
		}
		synchronized (this) {
			int size = mListeners.size();
			if (size > 0) {
				// a listener of the same class replaces the existing one
				boolean isContent = false;
				for (int i = 0; i < size; i++) {
					if (mListeners.get(i).getClass().getName().equals(mListener.getClass().getName())) {
						isContent = true;
						mListeners.set(i, mListener);
					}
				}
				if (!isContent) {
					mListeners.add(mListener);
				}
			} else
				mListeners.add(mListener);
		}
	}

	/**
	 * Removes list entries whose class name equals that of the given listener, not only the same
	 * object.
	 */
	public void removeMultiCommandResponseListener(
			OnCommandResponseListener mListener) {
		synchronized (this) {
			if (mListeners != null) {
				synchronized (this) {
					int size = mListeners.size();
					for (int i = 0; i < size; i++) {
						if (mListeners.get(i).getClass().getName()
								.equals(mListener.getClass().getName())) {
							mListeners.remove(i);
							if (i > 0)
								i--;
							size--;
						}
					}
				}
			}
		}
	}

	/**
	 * Clears the single listener only when both listeners are non-null and share a class name.
	 */
	public synchronized void removeCommandResponseListener(
			OnCommandResponseListener mListener) {
		if (mListener != null && this.mListener != null) {
			if (mListener.getClass().getName()
					.equals(this.mListener.getClass().getName())) {
				this.mListener = null;
			}
		}
	}

	public abstract void processInputCommand(CommandData cmd);

	public abstract void processOutputCommand(CommandData cmd);

	/**
	 * A parse failure is printed, and mResponseCmd is cleared.
	 */
	protected void parserExceptionJSON(CommandData cmd) {
		try {
			mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(),
					ResponseExceptionCmd.class);
		} catch (Exception e) {
			e.printStackTrace();
			mResponseCmd = null;
		}
	}

	/**
	 * The single listener is called first, then each list entry in order while holding the
	 * instance lock.
	 */
	protected void onCmdResponse(CommandData data) {
		if (mListener != null) {
			MLog.d(getClass().getName() + "-onCmdResponse->"
					+ mListener.getClass().getName());
			mListener.onCmdResponse(data);
		}

		if (mListeners != null && mListeners.size() > 0) {
			synchronized (this) {
				for (int i = 0; i < mListeners.size(); i++) {
					MLog.d(getClass().getName() + "-onCmdResponse->"
							+ mListeners.get(i).getClass().getName());
					mListeners.get(i).onCmdResponse(data);
				}
			}
		}

	}

	protected void sendCommand(CommandData data) {
		MLog.d("application.nioService----------->"+application.nioService);
		// With network but no service yet, the command is not sent and a service bind is requested
		// instead. Without network, the listeners get onNetWorkNotAvailable and nothing is sent.
		if (application.isNetWrokAvailable()) {
			commands = application.nioService;
			if (commands != null) {
				commands.sendCommand(data);
			} else
				application.bindService();
		} else
			onNetWorkNotAvailble();
	}

	protected void synzLoginInfo() {
		application.getUserInfo();
	}

	private void onNetWorkNotAvailble() {
		if (mListener != null) {
			MLog.d(getClass().getName() + "-onNetWorkNotAvailble->"
					+ mListener.getClass().getName());
			mListener.onNetWorkNotAvailable();
		}

		if (mListeners != null && mListeners.size() > 0) {
			synchronized (this) {
				for (int i = 0; i < mListeners.size(); i++)
					mListeners.get(i).onNetWorkNotAvailable();
			}
		}

	}

	public BaseResponseCmd getResponseCmd() {
		return mResponseCmd;
	}

	public abstract void onAppDestroy();

	/**
	 * Shared outgoing command holder. Subclasses fill its data bean before sending, and timeouts
	 * report this object to the listeners.
	 */
	protected CommandData data = new CommandData(null);

	public void onProcessTimeOut() {
		if (mListener != null) {
			MLog.d(getClass().getName() + "-onProcessTimeOut->"
					+ mListener.getClass().getName());
			mListener.onCommandSendTimeOut(data);
		}

		if (mListeners != null && mListeners.size() > 0) {
			synchronized (this) {
				for (int i = 0; i < mListeners.size(); i++)
					mListeners.get(i).onCommandSendTimeOut(data);
			}
		}
	}

}
