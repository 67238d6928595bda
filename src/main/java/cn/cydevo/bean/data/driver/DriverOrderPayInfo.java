/*
 * Holds the payment summary of a finished order: order number, amount, and start and end times,
 * all as unparsed Strings that read null until set.
 */
package cn.cydevo.bean.data.driver;

/**
 * 司机端 订单完成后的支付数据
 *
 */
public class DriverOrderPayInfo {
	private String orderEndTime;
	private String orderNo;
	/**
	 * The amount is text, not a number, so any parsing or currency formatting is left to the
	 * caller.
	 */
	private String orderMoney;
	private String orderStartTime;
	public void setOrderEndTime(String orderEndTime) {
		this.orderEndTime = orderEndTime;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}
	public void setOrderStartTime(String orderStartTime) {
		this.orderStartTime = orderStartTime;
	}
	public String getOrderEndTime() {
		return orderEndTime;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getOrderMoney() {
		return orderMoney;
	}
	public String getOrderStartTime() {
		return orderStartTime;
	}
	
}
