/*
 * Plain coupon bean with three string fields. Price and expiry stay unparsed text (the expiry
 * keeps the trailing ".0" in the form shown below), so callers must parse them before doing maths
 * or date checks.
 */
package cn.cydevo.bean.data;

/**
 * 优惠券信息
 */
public class CouponInfoData {
	private String title;// 优惠券名称
	private String price;// 面额
	private String endtime;// 有效期至，如 2016-12-31 23:59:59.0

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
}
