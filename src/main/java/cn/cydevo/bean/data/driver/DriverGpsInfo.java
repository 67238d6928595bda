/*
 * Carries four trip figures (mileage, time cost, mileage cost and billed duration) as Strings,
 * with plain setters and getters and no parsing or arithmetic, so values reach callers exactly as
 * they were set, or null if never set.
 */
package cn.cydevo.bean.data.driver;

/**
 * 用于存储与司机端gps有关的信息
 *
 */

public class DriverGpsInfo {
	private String mileage;//行驶里程
	private String timeCost;//等时费用
	private String mileageCost;//里程费用
	private String ordertime;//订单计费时长
	
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public void setTimeCost(String timeCost) {
		this.timeCost = timeCost;
	}

	public void setMileageCost(String mileageCost) {
		this.mileageCost = mileageCost;
	}
	
	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public String getMileage() {
		return mileage;
	}

	public String getTimeCost() {
		return timeCost;
	}

	public String getMileageCost() {
		return mileageCost;
	}
	
	public String getOrdertime() {
		return ordertime;
	}
}
