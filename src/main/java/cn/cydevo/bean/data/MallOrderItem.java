/*
 * One mall order in a list. Its totals and times are strings, and its goods pictures are a list of
 * UriData, each holding one address.
 */
package cn.cydevo.bean.data;

import java.util.List;

/**
 * 商城订单列表中的一条订单
 */
public class MallOrderItem {
	private String orderNo;// 订单号
	private String totalPrice;// 总价
	private String lastEditTime;// 最后修改时间
	private String orderStatus;// 订单状态，见 OrderState
	/**
	 * The list is stored by reference, and an unset list reads back as null, not empty, so
	 * counting or looping over it needs a null check.
	 */
	private List<UriData> goodsImgUrls;// 商品图片

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getLastEditTime() {
		return lastEditTime;
	}

	public void setLastEditTime(String lastEditTime) {
		this.lastEditTime = lastEditTime;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public List<UriData> getGoodsImgUrls() {
		return goodsImgUrls;
	}

	public void setGoodsImgUrls(List<UriData> goodsImgUrls) {
		this.goodsImgUrls = goodsImgUrls;
	}
}
