/*
 * A process-wide singleton wrapping a TcpClient. connect stores a ConnectBack, sendStr writes a
 * string through the client's transceiver and stores a SocketBack, and the client's events are
 * reposted to the main looper so both callbacks run on the UI thread. Connect and disconnect
 * report 1 and 0 through the stored ConnectBack; received text and connect failures go to the
 * latest SocketBack, a failure arriving as the string [0] and a local send error as [1].
 */
package cn.cydevo.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 
 * @ClassName: SocketConvert
 * @Description: Socket 连接类
 */
public class SocketConvert {

	private static SocketConvert msConvert = null;
	private String TAG = "SocketConvert";
	private Handler handler = new Handler(Looper.getMainLooper());
	private ConnectBack mconBack;
	private SocketBack msocBack;
	private String s1;
	
	/**
	 * synchronized so concurrent first calls create just one instance.
	 */
	public static synchronized SocketConvert getInstance() {
		if (msConvert == null) {
			msConvert = new SocketConvert();
		}
		return msConvert;
	}

	private TcpClient client = new TcpClient() {

		@Override
		public void onConnect(SocketTransceiver transceiver) {
			connectResultBack(1);
		}

		@Override
		public void onDisconnect(SocketTransceiver transceiver) {
			connectResultBack(0);
		}

		@Override
		public void onConnectFailed() {
			Log.e(TAG, "连接断开");
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (msocBack != null) {
						msocBack.sendOnResult("[" + 0 + "]");
					}
				}
			});
		}

		@Override
		public void onReceive(SocketTransceiver transceiver, final String s) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (msocBack != null) {
						msocBack.sendOnResult(s);
					}
				}
			});
			MLog.e("接收到的信息  s   =" + s);
		}
	};

	/**
	 * Desc:建立连接
	 * @param hostIP 服务器IP地址
	 * @param port 端口号
	 * @param connectback 结果回调
	 * @return void 
	 */
	
	public void connect(String hostIP, int port, ConnectBack connectback) {
		mconBack = connectback;
		// If a connection is already open, this call only disconnects; the resulting disconnect
		// event reaches the new ConnectBack as 0.
		if (client.isConnected()) {
			client.disconnect();
		} else {
			try {
				client.connect(hostIP, port);
			} catch (NumberFormatException e) {
				connectback.connectOnResult(0);
			}
		}
	}

	/**
	 * Desc:  连接断开
	 * @return void 
	 */
	public void Disconnect() {
		client.disconnect();
	}

	/**
	 * Desc:  发送消息
	 * @param string 待发送的消息
	 * @param socketback 收到服务器反馈消息回调
	 * @return void 
	 */
	public void sendStr(String string, SocketBack socketback) {
		try {
			// A false return is turned into an exception so it takes the same path as any thrown
			// error, including a null transceiver, and reports [1] synchronously.
			if (!client.getTransceiver().send(string)) {
				throw new IllegalStateException("send returned false");
			}
			MLog.e("第二步发送工作成功   ！");
		} catch (Exception e) {
			e.printStackTrace();
			socketback.sendOnResult("[" + 1 + "]");
			MLog.e("发送失败！");
		}
		// The callback is stored after the attempt, so later replies posted by onReceive go to it,
		// while the failure report above uses the parameter directly.
		msocBack = socketback;
	}

	private void connectResultBack(final int result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// mconBack is set by connect, which must be called before any connection event
				// arrives.
				mconBack.connectOnResult(result);
			}
		});
	}

	/**
	 * 
	 * @ClassName: ConnectBack
	 * @Description:连接回调接口
	 */
	public interface ConnectBack {
		/**
		 * 连接结果回调
		 * 
		 * @param result
		 *            = 1 连接成功
		 */
		void connectOnResult(int result);
	}

	/**
	 * 
	 * @ClassName: SocketBack
	 * @Description:服务器回调
	 */
	public interface SocketBack {
		/**
		 * 服务器返回信息回调
		 * 
		 */
		void sendOnResult(String s);
	}

}
