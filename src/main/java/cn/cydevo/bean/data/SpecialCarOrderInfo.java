/*
 * Order created by a successful booking: its number and two times, all as strings.
 */
package cn.cydevo.bean.data;

/**
 * 约专车成功后的订单
 */
public class SpecialCarOrderInfo {
	private String orderNo;// 订单号
	private String orderCreateTime;// 下单时间
	/**
	 * The auto-cancel time is plain text. Any countdown against orderCreateTime must first parse
	 * both strings in the same format.
	 */
	private String orderAutoCancelTime;// 订单自动取消时间

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderCreateTime() {
		return orderCreateTime;
	}

	public void setOrderCreateTime(String orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}

	public String getOrderAutoCancelTime() {
		return orderAutoCancelTime;
	}

	public void setOrderAutoCancelTime(String orderAutoCancelTime) {
		this.orderAutoCancelTime = orderAutoCancelTime;
	}
}
