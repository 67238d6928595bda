/*
 * Converts dp to pixels using the density returned by PDialogUtils.
 */
package cn.cydevo.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

	/**
	 * dp 转 px（四舍五入）
	 */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds to nearest: with a density of 1.5, 3dp gives 4.5 +
		// 0.5 = 5px.
		return (int) (dpValue * PDialogUtils.getDensity(context) + 0.5f);
	}
}
