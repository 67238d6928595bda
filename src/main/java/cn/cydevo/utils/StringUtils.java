/*
 * Checks strings against plain decimal number patterns and counts their decimal places.
 */
package cn.cydevo.utils;

/**
 * 数字字符串判断
 */
public class StringUtils {

	/**
	 * 是否整数，如 "330100"、"-5"
	 */
	public static boolean isInt(String str) {
		// Only a leading minus is allowed, and no spaces, so "+5" and " 5" return false.
		return str != null && str.matches("^-?\\d+$");
	}

	/**
	 * 是否数值（整数或小数），如 "20"、"12.5"、"-0.50"
	 */
	public static boolean isFloat(String str) {
		return str != null && str.matches("^-?\\d+(\\.\\d+)?$");
	}

	public static boolean isIntOrFloat(String str) {
		return isInt(str) || isFloat(str);
	}

	/**
	 * 小数位数是否超过 lastEnd 位（需要格式化），如 lastEnd 为 2 时 "3.14159" 返回 true，"12.5" 返回 false
	 */
	public static boolean isNeedFormat(int lastEnd, String str) {
		if (str == null) {
			return false;
		}
		String value = str.trim();
		int index = value.indexOf('.');
		if (index < 0) {
			return false;
		}
		// Counts the characters after the first dot once the string is trimmed. "12." has none, so
		// it returns false for any lastEnd of 0 or more.
		return value.length() - index - 1 > lastEnd;
	}
}
