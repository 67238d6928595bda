/*
 * Keeps one TCP connection to a fixed server address and moves CommandData over it through
 * AsyncTask workers, which report back through the listener callbacks. A connectivity broadcast
 * receiver tracks whether mobile data or Wi-Fi is up. It closes the socket when the network drops
 * or its type switches, and reopens it when the network returns. A command stored by
 * processOutputCommand is written only while isReceverRunning is set. A completed send starts a 5
 * s timeout that is cancelled when a reply with the same event code arrives; otherwise the
 * connection is rebuilt and the command resent. Connect failures and task errors start a 3 s retry
 * timer that reopens the socket. init(Context) must run first, since it creates the executor,
 * handler and receiver that the other methods use.
 */
package cn.cydevo.process;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.configure.Configure;
import cn.cydevo.interfaces.GetDataFromSocketListener;
import cn.cydevo.interfaces.SendDataFromSocketListener;
import cn.cydevo.utils.GetDataFromSocketTask;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.SendDataFromSocketTask;
import cn.cydevo.utils.ToastUtils;
import cn.cydevo.utils.timer.Timer;
import cn.cydevo.utils.timer.TimerListener;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NSocketProcess extends BaseProcess implements
		GetDataFromSocketListener,SendDataFromSocketListener {

	/**
	 * Single-thread pool, so queued connect attempts run one after another; it is created only on
	 * the first init, which is also when the receiver is registered and the first connect is made.
	 */
	private ExecutorService es;
	private DataOutputStream outputStream;
	private static NSocketProcess instance = new NSocketProcess();
	private static final int DELAY = 1000;
	private static final int RETRY_DELAY = 3000;
	private static final int TIME_OUT_DELAY = 5*1000;

	/*********** 连接相关 **********/
	private boolean isNetWorkOK = true;
	/**
	 * Command waiting to be written. A reply with the same event code clears it, so later calls to
	 * sendCommandToNet do not resend an answered command.
	 */
	private CommandData curSendingData;
	private SocketAddress address;

	private Socket socket;
	private SendDataFromSocketTask sendDataTask;
	private GetDataFromSocketTask readDataTask;
	/**
	 * Public and static; cleared here on close and on network loss, and read by sendCommandToNet,
	 * startReciverData and the retry timer.
	 */
	public static boolean isReceverRunning = false;

	private Handler mainHandler;
	private IntentFilter mFilter;
	/**
	 * Set back to 0 by init and by every incoming command, and raised by one on each send timeout.
	 */
	private static int reconnect_count = 0;//重连计数
	private static final int MAX_RECONNECT_LINE = 0;//最多重连次数上线
	private boolean isNetChanged;//网络类型是否切换
	/**
	 * Starts at 0, so if only Wi-Fi is connected, the first isNetWrokAvailable call sets
	 * isNetChanged and moves this to 1.
	 */
	private static int CUR_NET_SELECT = 0;//0：GPRS，1：WIFI

	private BroadcastReceiver commandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				// isNetWrokAvailable also updates isNetChanged, so it has to be called before that
				// flag is tested.
				if (isNetWrokAvailable()) {
					if (isNetChanged) {
						// Closing first matters because openConnect skips reconnecting while the
						// old socket still reports connected.
						closeConnect();
						isNetChanged = false;
					}
					isNetWorkOK = true;
					openConnect();
				} else {
					isNetWorkOK = false;
					isReceverRunning = false;
					closeConnect();
				}
				MLog.e("isNetWrokAvailable:" + isNetWorkOK);
			}
		}
	};

	public static synchronized NSocketProcess getInstance() {
		return instance;
	}

	@Override
	public NSocketProcess init(Context context) {
		super.init(context);
		init();
		return this;
	}

	private void init() {
		reconnect_count = 0;
		isNetWorkOK = isNetWrokAvailable();

		// Each member is built only when null, so a repeated init keeps the address, handler and
		// filter and refreshes only the counter and network flag.
		if (address == null) {
			address = new InetSocketAddress("203.0.113.10", Configure.PORT);

			MLog.d("socket连接ip：" + "203.0.113.10" + ",port:" + Configure.PORT);
		}
		if (mainHandler == null) {
			mainHandler = new Handler(mContext.getMainLooper());
		}

		if (mFilter == null) {
			mFilter = new IntentFilter();
		}

		if (es == null) {
			es = Executors.newFixedThreadPool(1);

			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			mContext.registerReceiver(commandReceiver, mFilter);

			curSendingData = null;
			openConnect();
		}
	}

	/**
	 * Needs a prior init, because unregistering a receiver that was never registered throws
	 * IllegalArgumentException.
	 */
	public void destroy() {
		mContext.unregisterReceiver(commandReceiver);
		curSendingData = null;
		closeConnect();
		es.shutdown();
	}

	private Timer mRetryTimer;
	private Timer mTimeOutimer;

	/**
	 * Posts to the main looper so the Timer is always created and started there; one instance is
	 * reused and reset to 3000 ms.
	 */
	private synchronized void startRetyTimer() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mRetryTimer == null) {
					mRetryTimer = new Timer(mTimerListener, RETRY_DELAY);
				} else {
					mRetryTimer.reset(RETRY_DELAY);
				}
				MLog.e("NIOService:Start Retry Timer");
				mRetryTimer.start();
			}
		});
	}

	/**
	 * Runs on the caller's thread; each completed send resets the single timer to 5000 ms, so only
	 * the latest send is timed.
	 */
	private synchronized void startTimeOutTimer() {
		if (mTimeOutimer == null) {
			mTimeOutimer = new Timer(mTimeOutListener, TIME_OUT_DELAY);
		} else {
			mTimeOutimer.reset(TIME_OUT_DELAY);
		}
		MLog.e("NIOService:Start Time Out Timer");
		mTimeOutimer.start();
	}

	// 重试连接的定时器
	private final TimerListener mTimerListener = new TimerListener() {

		@Override
		public void onTimerComplete(Timer timer) {

		}

		@Override
		public void onTimer(Timer timer) {
			MLog.e("NIOService:Retry Timer runn -> retryConnect");
			timer.stop();
			// Reconnects only when the network is up but no receiver is running, or when the
			// network type has changed; a working connection is left alone.
			if ((isNetWorkOK && !isReceverRunning) ||isNetChanged) {
				closeConnect();
				retyConnect();
			}
		}
	};

	// 超时定时器
	private final TimerListener mTimeOutListener = new TimerListener() {

		@Override
		public void onTimerComplete(Timer timer) {
		}

		@Override
		public void onTimer(Timer timer) {
			MLog.e("NIOService:TimeOut Timer runn -> retrySend Command");
			timer.stop();

			// Because the count is raised before the check against a limit of 0, the first timeout
			// already reaches it (1 >= 0).
			reconnect_count++;
			if (reconnect_count >= MAX_RECONNECT_LINE) {//重新连接并重发超时的指令
				MLog.e("retrySend reconnect_count:" + reconnect_count + " MAX:" + MAX_RECONNECT_LINE);
				closeConnect();
				openConnect();
				// If the reply already arrived, curTimeOutData is null, and
				// processOutputCommand(null) then returns early in sendCommandToNet.
				processOutputCommand(curTimeOutData);
				
			} else {
				if (isNetWorkOK && isReceverRunning) {
					if (curTimeOutData != null) {
						MLog.e("NIOService:NetWork ->" + "processOutputCommand");
						processOutputCommand(curTimeOutData);
					}
				} else if (!isNetWorkOK) {
					MLog.e("NIOService:NetWork ->" + isNetWorkOK);
					closeConnect();
				}
			}
		}
	};

	private synchronized void openConnect() {
		if (isNetWorkOK) {
			// Checked here under the lock and checked again inside the task, since an earlier
			// queued attempt may have connected by the time this one runs.
			if (socket == null || !socket.isConnected() || socket.isClosed()) {
				es.submit(new Runnable() {
					@Override
					public void run() {
						Socket current = socket;
						if (current != null && current.isConnected() && !current.isClosed()) {
							return;
						}
						Socket s = new Socket();
						try {
							// Published before connect so that closeConnect on another thread can
							// close the socket while it is still connecting.
							socket = s;
							s.connect(address);
							s.setSendBufferSize(1024 * 100);
							s.setReceiveBufferSize(1024 * 100);
							// Read timeout of 1000*60*30 = 1,800,000 ms, i.e. 30 minutes.
							s.setSoTimeout(1000 * 60 * 30);
							outputStream = new DataOutputStream(
									s.getOutputStream());
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// The decision depends on the socket state rather than on the
							// exception, so a failure after connect succeeds still starts
							// receiving.
							if (s.isConnected()) {
								startReciverData();
								MLog.e("NIOService: socket:isConnected="
										+ s.isConnected());
							} else {
								mainHandler.post(new Runnable() {

									@Override
									public void run() {
										startRetyTimer();
									}
								});
								MLog.e(" socket:Connected failed");
							}
						}
					}
				});

			} else {
				MLog.d("conn---");
			}
		} else {
			ToastUtils.show(mContext, "网络连接已断开!");
		}
	}

	private synchronized void closeConnect() {
		// Cleared first so that sendCommandToNet stops handing out the stream while it is being
		// closed.
		isReceverRunning = false;
		try {
			if (outputStream != null) {
				outputStream.close();
				outputStream = null;
			}
			if (socket != null && !socket.isClosed()) {
				socket.close();
				socket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The command is written only when one is pending, the network is up and a receiver is
	 * running; otherwise it stays in curSendingData until onReceverTaskRunning or startReciverData
	 * retries.
	 */
	public synchronized void sendCommandToNet() {
		if (curSendingData == null) {
			return;
		}

		if (!isNetWorkOK) {
			ToastUtils.show(mContext, "网络连接已断开,无法继续~");
			return;
		}
		if (isReceverRunning) {
			MLog.e("NIOService:Start SendCommand Task");
			sendDataTask = new SendDataFromSocketTask(this,outputStream);
			sendDataTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, curSendingData);
		}
	}

	protected void retyConnect() {
		MLog.e("retryConnect--");
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				openConnect();
			}
		});
	}

	/**
	 * With a receiver already running, this only flushes the pending command; otherwise it starts
	 * a read task on the new socket, and that task's onReceverTaskRunning callback sends the
	 * command.
	 */
	private void startReciverData() {
		if (isReceverRunning) {
			sendCommandToNet();
		} else {
			readDataTask = new GetDataFromSocketTask(this,socket);
			readDataTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);
		}
			
	}

	/**
	 * Set only in onSendDataFromSocketComplete, together with starting mTimeOutimer, which is why
	 * that timer is non-null when this is matched.
	 */
	private CommandData curTimeOutData;// 指令超时未成功，用于重发的数据

	@Override
	public synchronized void processInputCommand(CommandData cmd) {
		reconnect_count = 0;
		// A reply counts as the answer to the timed-out command when their event codes are equal.
		if (cmd != null && cmd.getEventCode() != null
				&& curTimeOutData != null
				&& curTimeOutData.getEventCode().equals(cmd.getEventCode())) {
			MLog.d(curTimeOutData.getEventCode() + ":Reciverd Sucess");
			curTimeOutData = null;
			mTimeOutimer.stop();
		}

		onCmdResponse(cmd);
	}

	@Override
	public void onAppDestroy() {

	}

	@Override
	public void processOutputCommand(CommandData cmd) {
		this.curSendingData = cmd;
		sendCommandToNet();
	}

	@Override
	public void onGetDataFromSocket(CommandData data) {
		if (curSendingData != null && data != null&&curSendingData.getEventCode().equals(data.getEventCode())) {
			curSendingData = null;
		}
		MLog.d("mina   data------------------->"+data);
		processInputCommand(data);
	}

	@Override
	public void onSocketDisconnected() {
		MLog.e("NIOService:Reciever Task Error");
		startRetyTimer();
	}

	@Override
	public void onSendDataFromSocketComplete(CommandData data) {
		// Remembers the written command so that the timeout can resend it.
		curTimeOutData = data;
		startTimeOutTimer();
	}

	@Override
	public void onSendDataFromSocketError() {
		MLog.e("NIOService:Send Task Error");
		startRetyTimer();
	}

	@Override
	public void onReceverTaskRunning() {
		 MLog.e("onReceverTaskRunning...");
		 if (curSendingData != null) {
		 // The send runs 100 ms later on the main thread.
		 mainHandler.postDelayed(new Runnable() {
		
		 @Override
		 public void run() {
		 MLog.e("sendCommandToNet()");
		 sendCommandToNet();
		 }
		 }, 100);
		 }
		 isNetChanged = false;
	}

	public boolean isNetWrokAvailable() {
		boolean result = false;
		/* 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理） */
		ConnectivityManager connectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo net3G = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo netWifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Mobile data is checked first, so when both mobile and Wi-Fi are connected the result is
		// mobile (0).
		if (net3G != null && net3G.isConnected()) {
			if (CUR_NET_SELECT != 0) {
				isNetChanged = true;
			}
			CUR_NET_SELECT = 0;

			result = true;
		} else {
			if (netWifi != null && netWifi.isConnected()) {
				if (CUR_NET_SELECT != 1) {
					isNetChanged = true;
				}
				CUR_NET_SELECT = 1;
				result = true;
			}
		}

		return result;
	}
}
