/*
 * Holds one enterprise car-use order, either awaiting review or already reviewed: eight string
 * fields whose getters and setters only store and return.
 */
package cn.cydevo.bean.data;

/**
 * 企业待审核/已审核的用车订单
 */
public class EnterpriseOrderInfo {
	private String orderNo;// 订单号
	private String enterpriseUserName;// 企业用户名
	private String startPoint;// 出发地
	private String endPoint;// 目的地
	private String orderStartTime;// 用车时间
	/**
	 * cost is text, not a number, so any sum or comparison must parse it first and cope with null
	 * or empty values.
	 */
	private String cost;// 费用
	private String reason;// 用车事由
	/**
	 * orderState holds the review state as raw text. What each value means is decided by the code
	 * that reads it, not here.
	 */
	private String orderState;// 审核状态

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getEnterpriseUserName() {
		return enterpriseUserName;
	}

	public void setEnterpriseUserName(String enterpriseUserName) {
		this.enterpriseUserName = enterpriseUserName;
	}

	public String getStartPoint() {
		return startPoint;
	}

	public void setStartPoint(String startPoint) {
		this.startPoint = startPoint;
	}

	public String getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	public String getOrderStartTime() {
		return orderStartTime;
	}

	public void setOrderStartTime(String orderStartTime) {
		this.orderStartTime = orderStartTime;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
}
