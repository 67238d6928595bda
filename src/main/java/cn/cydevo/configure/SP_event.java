/*
 * String keys for ad lists, the shopping-cart goods list, the new-share flag and a count;
 * interface fields are implicitly public, static and final, so they are constants without the
 * modifiers.
 */
package cn.cydevo.configure;

public interface SP_event {
	//商品详情 （购物车使用）
	public static String GOODS_LIST = "goods_list";
	//轮播广告
	public static String AD_LIST = "ad_list";
	//广告详情
	public static String AD_DETAIL_LIST = "ad_detail_list";
	//是否有新分享
	public static String NEW_SHARE = "new_share";

	public static String MY_COUNT = "my_count";
}
