/*
 * Linear String-array search in which a null value matches a null element. A null array throws
 * NullPointerException from the loop.
 */
package cn.cydevo.utils;

/**
 * 数组工具
 */
public class ArrayUtils {

	/**
	 * array 中是否有与 value 相等（equals）的元素
	 */
	public static boolean contains(String[] array, String value) {
		for (String item : array) {
			if (item == null ? value == null : item.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
