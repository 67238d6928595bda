/*
 * Holds one order's car, route, mileage, cost and time values with a list of OrderEditItem
 * entries; every scalar is text, and the class only stores and returns what it is given.
 */
package cn.cydevo.bean.data;

import java.util.List;

public class CarOrderDetail {

	private String carBrand;
	private String models;
	private String lpn;// 车牌号
	private String minCost;
	private String gps;
	private String aboardSite;
	private String getOffSite;
	/**
	 * mileage is a String here, while CarInfo keeps mileage as a float, so moving a value between
	 * them needs parsing.
	 */
	private String mileage;// 里程
	private String mileageCost;
	/**
	 * The list is stored and returned as the same object, so changes a caller makes to it show up
	 * in this bean; it starts as null, not empty.
	 */
	private List<OrderEditItem> orderStatus;
	private String ordertime;
	private String timeCost;
	/**
	 * totalPrice is not computed from mileageCost, timeCost or minCost; it holds whatever was set.
	 */
	private String totalPrice;

	public String getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public String getModels() {
		return models;
	}

	public void setModels(String models) {
		this.models = models;
	}

	public String getLpn() {
		return lpn;
	}

	public void setLpn(String lpn) {
		this.lpn = lpn;
	}

	public String getMinCost() {
		return minCost;
	}

	public void setMinCost(String minCost) {
		this.minCost = minCost;
	}

	public String getAboardSite() {
		return aboardSite;
	}

	public void setAboardSite(String aboardSite) {
		this.aboardSite = aboardSite;
	}

	public String getGetOffSite() {
		return getOffSite;
	}

	public void setGetOffSite(String getOffSite) {
		this.getOffSite = getOffSite;
	}

	public String getGps() {
		return gps;
	}

	public void setGps(String gps) {
		this.gps = gps;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getMileageCost() {
		return mileageCost;
	}

	public void setMileageCost(String mileageCost) {
		this.mileageCost = mileageCost;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public String getTimeCost() {
		return timeCost;
	}

	public void setTimeCost(String timeCost) {
		this.timeCost = timeCost;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public List<OrderEditItem> getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(List<OrderEditItem> orderStatus) {
		this.orderStatus = orderStatus;
	}

}
