/*
 * Collects payment request parameters in a map sorted by name. It signs them with MD5 over the
 * sorted name=value pairs plus the key, and returns the gateway URL carrying the encoded query and
 * the sign. Callers add parameters with setParameter and then call getRequestURL.
 */
package cn.cydevo.utils.tenpay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import cn.cydevo.utils.MD5;

/**
 * 财付通支付请求：收集参数，按参数名排序后加上密钥做 MD5 签名，生成支付网关的请求地址
 */
public class RequestHandler {

	private static final String GATE_URL = "https://gw.tenpay.com/gateway/pay.htm";
	private static final String PARTNER = "YOUR_TENPAY_PARTNER";
	private static final String KEY = "YOUR_TENPAY_KEY";
	private static final String CHARSET = "UTF-8";

	/**
	 * TreeMap keeps names in ascending order, which both the query and the signature rely on.
	 * Setting a name again replaces its value.
	 */
	private SortedMap<String, String> parameters = new TreeMap<String, String>();

	public RequestHandler() {
		setParameter("partner", PARTNER);
		setParameter("input_charset", CHARSET);
	}

	public void setParameter(String name, String value) {
		// Values are trimmed so the signed value matches the sent one. null becomes "", which the
		// signature then skips.
		parameters.put(name, value == null ? "" : value.trim());
	}

	/**
	 * 带签名的支付请求地址，参数值按 UTF-8 编码
	 */
	public String getRequestURL() throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			// Empty values still appear in the URL as "name=", although the signature leaves them
			// out.
			query.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), CHARSET)).append('&');
		}
		// The signature covers the unencoded values, while the query carries the encoded ones.
		query.append("sign=").append(createSign());
		return GATE_URL + "?" + query.toString();
	}

	/**
	 * 签名：非空参数按名字排序拼成 k1=v1&k2=v2&...&key=密钥，取 MD5 转大写
	 */
	private String createSign() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			// With partner "p", input_charset "UTF-8" and an empty note, the signed text is
			// "input_charset=UTF-8&partner=p&key=" followed by the key.
			if (!entry.getValue().equals("")) {
				sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
			}
		}
		sb.append("key=").append(KEY);
		return MD5.toMD5(sb.toString()).toUpperCase();
	}
}
