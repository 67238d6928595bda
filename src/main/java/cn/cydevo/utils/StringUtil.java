/*
 * Turns Chinese names into lowercase pinyin with no tones or spaces, using one ICU transliterator
 * built once and shared.
 */
package cn.cydevo.utils;

import android.icu.text.Transliterator;

/**
 * 字符串工具
 */
public class StringUtil {

	// 汉字按姓名读音转为不带声调的小写拼音，并去掉空白，如 "张三" -> "zhangsan"
	private static Transliterator pinyinTransliterator;

	/**
	 * 把名称转为拼音（小写、无声调、无空格），非汉字原样保留（字母转小写），用于通讯录按拼音排序和分组
	 */
	public static synchronized String pinyinFormat(String name) {
		// Built on first use. The method is synchronized, so only one instance is created and two
		// threads never use it at once.
		if (pinyinTransliterator == null) {
			pinyinTransliterator = Transliterator.getInstance(
					"Han-Latin/Names; Latin-ASCII; Lower; [:White_Space:] Remove");
		}
		return pinyinTransliterator.transliterate(name);
	}
}
