package cn.cydevo.utils;

import com.google.gson.Gson;

/**
 * Gson 解析工具
 */
public class GsonUtils {

	private static Gson gson = new Gson();

	/**
	 * 把 json 字符串解析成 cls 类型的对象；json 为 null 或空时返回 null，格式不对时抛出 JsonSyntaxException
	 */
	public static <T> T getSingleBean(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}
}
