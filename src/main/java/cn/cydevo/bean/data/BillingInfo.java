/*
 * Carries an order's billing figures, coupon details, mileage and time values as text, exactly as
 * set; nothing here parses, checks or totals them.
 */
package cn.cydevo.bean.data;

public class BillingInfo {

	/**
	 * Every field is a String that starts as null, so a caller doing arithmetic must parse it and
	 * handle null or non-numeric text itself.
	 */
	private String orderNo;
	/**
	 * orderCost, minCost and actualCost are independent strings, and no code here makes actualCost
	 * follow from the others.
	 */
	private String orderCost;
	private String minCost;
	private String breaksInfo;
	/**
	 * coupons and couponsCode are separate fields; setting one leaves the other as it was.
	 */
	private String coupons;
	private String couponsCode;
	private String breaks;
	private String actualCost;
	private String balance;
	/**
	 * Mileage and its cost sit side by side, as do the time fields and orderTimeCost, but nothing
	 * links them: setting one does not update another.
	 */
	private String orderMileage;
	private String orderMileageCost;
	private String orderStartTime;
	private String orderEndTime;
	private String orderCostTime;
	private String orderTimeCost;

	public String getCouponsCode() {
		return couponsCode;
	}

	public void setCouponsCode(String couponsCode) {
		this.couponsCode = couponsCode;
	}

	public String getOrderMileage() {
		return orderMileage;
	}

	public void setOrderMileage(String orderMileage) {
		this.orderMileage = orderMileage;
	}

	public String getOrderMileageCost() {
		return orderMileageCost;
	}

	public void setOrderMileageCost(String orderMileageCost) {
		this.orderMileageCost = orderMileageCost;
	}

	public String getOrderStartTime() {
		return orderStartTime;
	}

	public void setOrderStartTime(String orderStartTime) {
		this.orderStartTime = orderStartTime;
	}

	public String getOrderEndTime() {
		return orderEndTime;
	}

	public void setOrderEndTime(String orderEndTime) {
		this.orderEndTime = orderEndTime;
	}

	public String getOrderCostTime() {
		return orderCostTime;
	}

	public void setOrderCostTime(String orderCostTime) {
		this.orderCostTime = orderCostTime;
	}

	public String getOrderTimeCost() {
		return orderTimeCost;
	}

	public void setOrderTimeCost(String orderTimeCost) {
		this.orderTimeCost = orderTimeCost;
	}

	public String getOrderCost() {
		return orderCost;
	}

	public void setOrderCost(String orderCost) {
		this.orderCost = orderCost;
	}

	public String getMinCost() {
		return minCost;
	}

	public void setMinCost(String minCost) {
		this.minCost = minCost;
	}

	public String getBreaksInfo() {
		return breaksInfo;
	}

	public void setBreaksInfo(String breaksInfo) {
		this.breaksInfo = breaksInfo;
	}

	public String getCoupons() {
		return coupons;
	}

	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}

	public String getBreaks() {
		return breaks;
	}

	public void setBreaks(String breaks) {
		this.breaks = breaks;
	}

	public String getActualCost() {
		return actualCost;
	}

	public void setActualCost(String actualCost) {
		this.actualCost = actualCost;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

}
