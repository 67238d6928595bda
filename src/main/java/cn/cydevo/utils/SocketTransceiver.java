/*
 * Base class for a one-shot socket receiver. start sets the run flag and runs run on a new thread,
 * which opens the output stream, reads characters until the marker qwerty or end of stream, and
 * hands the text before the marker to onReceive once before the thread ends. send writes a
 * length-prefixed modified UTF-8 string through the stream that run creates, so it returns false
 * until the worker has reached that point.
 */
package cn.cydevo.utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.Socket;

public abstract class SocketTransceiver implements Runnable {
	protected DataInputStream in;
	protected DataOutputStream out;
	protected InetAddress addr;
	protected Socket socket;
	private boolean runFlag;
	private StringBuilder sb;
	private InputStream indata;
	private InputStream indata1;
	private InputStreamReader reader;
	private DataInputStream in1;
	private InputStreamReader out1;

	public SocketTransceiver(Socket aSocket) {
		socket = aSocket;
		addr = aSocket.getInetAddress();

	}

	public InetAddress getInetAddress() {
		return addr;

	}

	public void start() {
		runFlag = true;
 		new Thread(this).start();
		MLog.e("准备开始服务拉！准备开始拉！");
	}

	public void stop() {
		runFlag = false;
		try {
			// shutdownInput makes a blocked read see end of stream, so the read loop in run
			// finishes.
			socket.shutdownInput();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean send(String s) {

		if (out != null) {
			try {
				out.writeUTF(s);
				out.flush();
				MLog.e("第一步发送出去的信息= " + s);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public void run() {

		try {
			MLog.e("准备接收信息 socket   =  ");
			runFlag = true;
			out = new DataOutputStream(socket.getOutputStream());
			Reader reader = new InputStreamReader(socket.getInputStream());

			sb = new StringBuilder();
			MLog.e("sb 11111 =" + sb);
			char[] chars = new char[1024];
			int len;
			String temp;
			// 读到结束标记"qwerty"为止
			while ((len = reader.read(chars)) != -1) {
				temp = new String(chars, 0, len);
				// The marker is searched for within the current chunk only; for one read of
				// "abcqwertyxyz", index is 3, sb receives "abc" and the text after the marker is
				// not kept.
				int index = temp.indexOf("qwerty");
 
 
				if (index==-1) {
					sb.append(temp);
					continue;
				}
				sb.append(temp.substring(0,index));
				break;
			}
			
			
			MLog.e("sb22222= " + sb);
			
		} catch (IOException e) {
			e.printStackTrace();
			// After an I/O failure runFlag is false, so the delivery loop below is skipped and
			// onReceive never sees the partial text.
			runFlag = false;
		}
		// Both outcomes of the body clear runFlag, so onReceive runs at most once per start.
		while (runFlag) {
			try {
				MLog.e("sb2333333= " + sb);
				String s6 = sb.toString();
				onReceive(addr, s6);
				runFlag = false;
			} catch (Exception e) {
				e.printStackTrace();
				runFlag = false;
			}
		}
		try {
			in = null;
			sb = null;
			runFlag = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		MLog.e("接收信息完毕了！！");
		runFlag = false;
	}

	public abstract void onReceive(InetAddress inetaddress, String s);

	public abstract void onDisconnect(InetAddress inetaddress);

}
