/*
 * Streams an HTTP GET response body into a file, with 10 s connect and 30 s read timeouts, and
 * optionally reports the bytes written to a ProgressDialog. A non-200 status or any I/O error
 * reaches the caller as IOException.
 */
package cn.cydevo.utils;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载
 */
public class DownloadUtils {

	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;

	/**
	 * 把 url 的内容下载到 savePath，下载过程中更新进度条（单位：字节），返回下载好的文件
	 */
	public static File getFile(String url, String savePath, ProgressDialog progressDialog) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		try {
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("download " + url + " response code:" + code);
			}
			if (progressDialog != null) {
				progressDialog.setMax(conn.getContentLength());
			}
			File file = new File(savePath);
			InputStream in = conn.getInputStream();
			// FileOutputStream replaces any existing file at savePath.
			FileOutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				int total = 0;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					// total is cumulative: a 10000-byte body read in full 4096-byte chunks moves
					// the bar to 4096, 8192, then 10000.
					total += len;
					if (progressDialog != null) {
						progressDialog.setProgress(total);
					}
				}
				out.flush();
			} finally {
				// This runs even if a read or write fails. The outer finally likewise disconnects
				// after a bad status or an error.
				out.close();
				in.close();
			}
			return file;
		} finally {
			conn.disconnect();
		}
	}
}
