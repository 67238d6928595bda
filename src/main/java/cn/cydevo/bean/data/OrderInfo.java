/*
 * Order returned after checkout: its number and a paid flag. Both are strings, so paid is compared
 * as text rather than tested as a boolean.
 */
package cn.cydevo.bean.data;

/**
 * 商城下单（结算）成功后返回的订单
 */
public class OrderInfo {
	private String orderNo;// 订单号
	private String paid;// 是否已支付

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPaid() {
		return paid;
	}

	public void setPaid(String paid) {
		this.paid = paid;
	}
}
