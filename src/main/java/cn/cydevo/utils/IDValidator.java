/*
 * validate trims and upper-cases the input, picks the format by regex and checks the embedded
 * birth date with isValidDate. For 18 characters, it also compares the last character with
 * CHECK_CODES indexed by the weighted sum of the first 17 digits mod 11.
 */
package cn.cydevo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号码校验：15 位号码校验出生日期；18 位号码校验出生日期和最后一位校验码（GB 11643）
 */
public class IDValidator {

	/** 前 17 位的加权因子 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** 加权和除以 11 的余数对应的校验码 */
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	private String idNumber;

	public IDValidator(String idNumber) {
		this.idNumber = idNumber;
	}

	public boolean validate() {
		if (idNumber == null) {
			return false;
		}
		// Upper-casing lets a lowercase x check character pass.
		String id = idNumber.trim().toUpperCase();
		if (id.matches("^\\d{15}$")) {
			// 15 位号码的出生日期是 6 位，年份前面补 19
			return isValidDate("19" + id.substring(6, 12));
		}
		if (!id.matches("^\\d{17}[0-9X]$")) {
			return false;
		}
		if (!isValidDate(id.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// For 12345619900101001 the weighted sum is 220, and 220 % 11 = 0. CHECK_CODES[0] is '1',
		// so 123456199001010011 is accepted.
		return CHECK_CODES[sum % 11] == id.charAt(17);
	}

	/**
	 * yyyyMMdd 是否是真实存在且不晚于今天的日期
	 */
	private boolean isValidDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects dates such as 19900230 instead of rolling them into March.
		format.setLenient(false);
		try {
			Date birthday = format.parse(date);
			return !birthday.after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
