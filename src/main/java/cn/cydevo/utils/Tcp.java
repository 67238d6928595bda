/*
 * Keeps one TCP connection to a fixed host on Configure.PORT and splits the incoming character
 * stream into messages ending in the marker qwerty. The constructor opens the socket. The first
 * sendStr or send starts run on a background thread, which hands each message to the SocketBack
 * most recently passed to sendStr, on that background thread. Stop closes the socket, which ends
 * the reader, and drops the thread reference.
 */
package cn.cydevo.utils;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import cn.cydevo.configure.Configure;

public class Tcp implements Runnable {

	private StringBuilder sb;
	private Socket s = null;
	private Thread tcpThread = null;
	private boolean FLAG = true;
	Reader reader=null;
	 private SocketBack msocBack;
	DataOutputStream outputStream;

	public Tcp() {
		try {
			s = new Socket("203.0.113.10", Configure.PORT); 
			// 设置超时时间
			s.setSoTimeout(18000000);

			int nLen = s.getSendBufferSize();

			// Both buffers are set to ten times the size just read, so a default of 8,192 bytes
			// would become 81,920.
			s.setSendBufferSize(nLen * 10);

			nLen = s.getReceiveBufferSize();

			s.setReceiveBufferSize(nLen * 10);

		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void Stop() {
		// FLAG is cleared before the close so that a reader waking from a timeout leaves its loop.
		FLAG = false;
		try {
			if (s != null) {
				s.close();
				s = null;
				FLAG = false;
			}
			Log.i("info", "socket停止!");
		} catch (IOException e) {
			e.printStackTrace();
		}
		tcpThread = null;
	}

	public void sendStr(final String str,SocketBack socketback) {
		if (s != null) {
			try {
				// The callback is stored and the reader started before the write, so a reply read
				// afterwards finds the callback in place.
				msocBack=socketback;
				if (tcpThread == null) {
					tcpThread = new Thread(this);
					tcpThread.start();
				}
				if (outputStream==null){
					 outputStream = new DataOutputStream(s.getOutputStream());
				}
				// writeUTF prefixes each string with its two-byte length in modified UTF-8.
				outputStream.writeUTF(str);
				outputStream.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void send(byte[] data) {
		try {
			if (s != null) {
				OutputStream out = s.getOutputStream();
				out.write(data);
				if (tcpThread == null) {
					tcpThread = new Thread(this);
					tcpThread.start();
				}
			}
		} catch (UnknownHostException e) {
		} catch (IOException e) {
			Log.i("info", "有误");
			e.printStackTrace();
		}
	}
	

	public void run() {
		
			try {
				if (reader==null) {
					reader = new InputStreamReader(s.getInputStream());
				}
				} catch (IOException e) {
					e.printStackTrace();
				}
		sb = new StringBuilder();
		while (FLAG) {
			try {
				char[] chars = new char[500];
				int len = 0;
				String temp;
				int index;
				// 读到结束标记"qwerty"为止
				while ((index = sb.indexOf("qwerty")) == -1
						&& (len = reader.read(chars)) != -1) {
					sb.append(chars, 0, len);
				}
				// index is -1 here only when the stream has ended, so whatever remains becomes the
				// final message.
				if (index == -1) {
					temp = sb.toString();
					sb.setLength(0);
				} else {
					// For a buffer of "abcqwertyde", temp is "abc" and deleting index + 6 = 9
					// characters leaves "de" for the next pass.
					temp = sb.substring(0, index);
					sb.delete(0, index + "qwerty".length());
				}

				MLog.e("" + temp);
				// At end of stream an empty remainder is not reported, but a non-empty one is.
				if (msocBack!=null && (len != -1 || temp.length() > 0)) {
					msocBack.sendOnResult(temp);
				}
				if (len == -1) {
					break;
				}
			} catch (SocketTimeoutException e) {
				Log.i("info", "异常");
				e.printStackTrace();
			} catch (IOException e) {
				Log.i("info", "异常");
				e.printStackTrace();
				// Other I/O errors end the thread, including the one a read throws after Stop
				// closes the socket.
				break;
			}
		}
	}
	public interface SocketBack {
		/**
		 * 服务器返回信息回调
		 * 
		 */
		void sendOnResult(String s);
	}

}
