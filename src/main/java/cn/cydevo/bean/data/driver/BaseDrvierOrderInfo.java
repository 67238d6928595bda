/*
 * Common driver-side order fields (order number, passenger phone and state), all strings with
 * plain accessors.
 */
package cn.cydevo.bean.data.driver;

/**
 * 司机端订单的公共部分，SpecialCarInfo、SpecialLineInfo 等的父类
 * 字段为 protected，子类直接读取
 */
public class BaseDrvierOrderInfo {
	protected String orderNo;// 订单号
	protected String userPhone;// 乘客电话
	/**
	 * orderState is raw text passed down to every subclass. Its values are interpreted by the code
	 * that reads them.
	 */
	protected String orderState;// 订单状态

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
}
