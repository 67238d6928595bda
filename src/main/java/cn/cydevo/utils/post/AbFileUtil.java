/*
 * Sends text fields and file contents as one multipart/form-data POST over HttpURLConnection and
 * returns the reply body. Each part is written straight to the connection stream. Text fields come
 * first, then files streamed in 4096-byte chunks, then the closing boundary. Any non-200 status
 * becomes an IOException.
 */
package cn.cydevo.utils.post;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import cn.cydevo.utils.HttpUtils;

/**
 * 以 multipart/form-data 方式提交文本参数和文件
 */
public class AbFileUtil {

	private static final String LINE_END = "\r\n";
	private static final String PREFIX = "--";
	private static final String CHARSET = "UTF-8";

	/**
	 * 把 params 作为文本字段、files 作为文件字段（字段名为 map 的 key）POST 到 url，返回服务器回复
	 */
	public static String postFile(String url, Map<String, String> params, Map<String, File> files) throws IOException {
		// A random UUID as the boundary makes it unlikely that the boundary also appears inside a
		// field value or file content.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "keep-alive");
			conn.setRequestProperty("Charset", CHARSET);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					StringBuilder sb = new StringBuilder();
					// Each part is "--boundary", its headers, an empty line and the body, with
					// every line ending in CRLF.
					sb.append(PREFIX).append(boundary).append(LINE_END);
					// Field names go into the quoted header as they are, without escaping.
					sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
					sb.append("Content-Type: text/plain; charset=").append(CHARSET).append(LINE_END);
					sb.append(LINE_END);
					// A null value is sent as an empty field.
					sb.append(entry.getValue() == null ? "" : entry.getValue());
					sb.append(LINE_END);
					out.write(sb.toString().getBytes(CHARSET));
				}
			}
			if (files != null) {
				for (Map.Entry<String, File> entry : files.entrySet()) {
					File file = entry.getValue();
					StringBuilder sb = new StringBuilder();
					sb.append(PREFIX).append(boundary).append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
							.append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
					sb.append("Content-Type: application/octet-stream").append(LINE_END);
					sb.append(LINE_END);
					out.write(sb.toString().getBytes(CHARSET));
					// The file is opened after its part header is written. If it is missing,
					// FileNotFoundException leaves the method, and the outer finally still
					// disconnects.
					InputStream in = new FileInputStream(file);
					try {
						byte[] buffer = new byte[4096];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
					} finally {
						in.close();
					}
					// CRLF ends the file body before the next boundary.
					out.write(LINE_END.getBytes(CHARSET));
				}
			}
			// The boundary followed by "--" marks the end of the whole body.
			out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes(CHARSET));
			out.flush();
			out.close();

			// Waits for the status line. Anything but 200, including other 2xx codes, throws
			// IOException.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("post " + url + " response code:" + code);
			}
			return HttpUtils.readString(conn.getInputStream());
		} finally {
			// Runs on success and on every exception.
			conn.disconnect();
		}
	}
}
