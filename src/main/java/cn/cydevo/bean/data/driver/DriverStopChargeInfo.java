/*
 * Holds the figures recorded when time-based charging stops and the order begins to close:
 * mileage, time, mileage and other costs, plus order start and end times. Every field is a String
 * with a one-line setter and getter, and nothing here adds the costs into a total.
 */
package cn.cydevo.bean.data.driver;

/**
 * 司机端 结束等时计费，开始结束订单数据
 */
public class DriverStopChargeInfo {
	private String orderEndTime;
	private String mileage;
	/**
	 * Of the three cost fields, this is the one outside the time and mileage pair that
	 * DriverGpsInfo also carries.
	 */
	private String otherCost;
	private String timeCost;
	private String mileageCost;
	private String orderStartTime;
	public void setOrderEndTime(String orderEndTime){this.orderEndTime = orderEndTime;}
	public void setMileage(String mileage){this.mileage = mileage;}
	public void setOtherCost(String otherCost){this.otherCost =otherCost;}
	public void setTimeCost(String timeCost){this.timeCost = timeCost;}
	public void setMileageCost(String mileageCost){this.mileageCost =mileageCost;}
	public void setOrderStartTime(String orderStartTime){this.orderStartTime = orderStartTime;}
	public String getOrderEndTime(){return orderEndTime;}
	public String getMileage(){return mileage;}
	public String getOtherCost(){return otherCost;}
	public String getTimeCost(){return timeCost;}
	public String getMileageCost(){return mileageCost;}
	public String getOrderStartTime(){return orderStartTime;}

	
}
