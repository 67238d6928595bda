/*
 * Posts to the server and returns the reply as a UTF-8 string, with null standing for any failure:
 * an exception, a timeout or a non-200 status. The one-argument form posts an empty body. The full
 * form resolves the address with getFullUrl, writes the body, checks the status, reads the reply
 * with readString and always disconnects at the end.
 */
package cn.cydevo.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.cydevo.configure.Configure;

/**
 * HTTP POST 请求。地址不是以 http 开头时当作接口名，前面加上 Configure.HTTP.API_URL
 */
public class HttpUtils {

	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int READ_TIMEOUT = 10 * 1000;
	private static final String CHARSET = "UTF-8";

	/**
	 * 不带内容的 POST（Content-Length 为 0），返回服务器的回复；失败时返回 null
	 */
	public static String httpPostString(String url) {
		return httpPostString(url, null);
	}

	/**
	 * 以 json 内容 POST，返回服务器的回复；请求失败或返回码不是 200 时返回 null
	 */
	public static String httpPostString(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(getFullUrl(url)).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			conn.setRequestProperty("Charset", CHARSET);
			// With no body, the request still sends zero bytes and no Content-Type header.
			byte[] data = new byte[0];
			if (body != null) {
				data = body.getBytes(CHARSET);
				conn.setRequestProperty("Content-Type", "application/json; charset=" + CHARSET);
			}
			conn.setDoOutput(true);
			// Fixed-length mode sends Content-Length and streams without buffering. Like the
			// request properties, it must be set before getOutputStream opens the connection.
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.flush();
			out.close();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				MLog.e("HttpUtils", url + " response code:" + code);
				return null;
			}
			return readString(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String getFullUrl(String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		return Configure.HTTP.API_URL + url;
	}

	public static String readString(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		in.close();
		// Decoding once, after all bytes are collected, keeps a multi-byte UTF-8 character that
		// was split across two 1024-byte reads intact.
		return bos.toString(CHARSET);
	}
}
