/*
 * Opens a blocking socket on a new thread, wraps it in a SocketTransceiver and routes the
 * transceiver's receive and disconnect events to the subclass's abstract callbacks. connect stores
 * the address and starts run. disconnect can be called from another thread; it shares the volatile
 * transceiver field with the background thread.
 */
package cn.cydevo.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * TCP 客户端。connect 在后台线程中建立连接，成功后用 SocketTransceiver 收发数据；
 * 连接、断开、连接失败和收到的消息都通过下面的抽象方法回调（在后台线程中调用）。
 */
public abstract class TcpClient implements Runnable {

	private String hostIP;
	private int port;
	private volatile boolean connect = false;
	private Socket socket;
	private volatile SocketTransceiver transceiver;

	/**
	 * 建立连接，结果通过 onConnect 或 onConnectFailed 回调
	 * 
	 * @param hostIP
	 *            服务器IP地址
	 * @param port
	 *            端口号
	 */
	public void connect(String hostIP, int port) {
		// Host and port are passed through fields because run takes no arguments.
		this.hostIP = hostIP;
		this.port = port;
		new Thread(this).start();
	}

	@Override
	public void run() {
		try {
			socket = new Socket(hostIP, port);
			transceiver = new SocketTransceiver(socket) {

				@Override
				public void onReceive(InetAddress inetaddress, String s) {
					TcpClient.this.onReceive(this, s);
				}

				@Override
				public void onDisconnect(InetAddress inetaddress) {
					connect = false;
					// Clears the field only if it still refers to this transceiver, so a late
					// disconnect from an old connection does not drop a newer one.
					if (TcpClient.this.transceiver == this) {
						TcpClient.this.transceiver = null;
					}
					TcpClient.this.onDisconnect(this);
				}
			};
			// Keeps a local reference because disconnect on another thread may set the field to
			// null before onConnect runs.
			SocketTransceiver started = transceiver;
			// Set before start, so isConnected is already true when the first message can arrive.
			connect = true;
			started.start();
			onConnect(started);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while connecting, such as an unknown host or a refused connection, is
			// reported through onConnectFailed.
			connect = false;
			onConnectFailed();
		}
	}

	/**
	 * 断开连接，并回调 onDisconnect
	 */
	public void disconnect() {
		if (transceiver != null) {
			SocketTransceiver closed = transceiver;
			// Clearing the field first means the onDisconnect call below finds it already null and
			// leaves it alone.
			transceiver = null;
			closed.stop();
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			closed.onDisconnect(closed.getInetAddress());
		}
	}

	public boolean isConnected() {
		return connect;
	}

	/**
	 * 当前连接的收发器，未连接时为 null
	 */
	public SocketTransceiver getTransceiver() {
		return transceiver;
	}

	/**
	 * 连接建立
	 */
	public abstract void onConnect(SocketTransceiver transceiver);

	/**
	 * 连接断开
	 */
	public abstract void onDisconnect(SocketTransceiver transceiver);

	/**
	 * 连接失败
	 */
	public abstract void onConnectFailed();

	/**
	 * 收到服务器的消息
	 */
	public abstract void onReceive(SocketTransceiver transceiver, String s);
}
