package cn.cydevo.utils;

/**
 * 把字符串编码为其 MD5 值（32 位小写十六进制），用作本地缓存的文件名
 */
public class MD5Encoder {

	public static String encode(String string) {
		return MD5.toMD5(string);
	}
}
