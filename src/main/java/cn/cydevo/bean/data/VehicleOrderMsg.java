/*
 * Holds one vehicle order as plain mutable fields, each with a getter and a setter, and with no
 * checks or derived values. The two counts are ints that read 0 until set, and every other field
 * is a String that stays null until set, so callers must handle null.
 */
package cn.cydevo.bean.data;

public class VehicleOrderMsg {

	/**
	 * Stored apart from vehicleSetsNums; nothing here keeps one count no larger than the other.
	 */
	private int checkedSetsNums;
	
	private String date;
	
	private String endPoint;
	
	private String lpn;
	
	private String orderNo;
	
	/**
	 * Free text rather than a fixed set of values, so any string, including null, is stored as
	 * given.
	 */
	private String orderState;
	
	/**
	 * Kept as unparsed text, so its format depends only on what the caller passes to
	 * setScheduledTime.
	 */
	private String scheduledTime;
	
	private String startPoint;
	
	private String vehicleAddress;
	
	private String vehicleInfo;
	
	private int vehicleSetsNums;

	public int getCheckedSetsNums() {
		return checkedSetsNums;
	}

	public void setCheckedSetsNums(int checkedSetsNums) {
		this.checkedSetsNums = checkedSetsNums;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	public String getLpn() {
		return lpn;
	}

	public void setLpn(String lpn) {
		this.lpn = lpn;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getScheduledTime() {
		return scheduledTime;
	}

	public void setScheduledTime(String scheduledTime) {
		this.scheduledTime = scheduledTime;
	}

	public String getStartPoint() {
		return startPoint;
	}

	public void setStartPoint(String startPoint) {
		this.startPoint = startPoint;
	}

	public String getVehicleAddress() {
		return vehicleAddress;
	}

	public void setVehicleAddress(String vehicleAddress) {
		this.vehicleAddress = vehicleAddress;
	}

	public String getVehicleInfo() {
		return vehicleInfo;
	}

	public void setVehicleInfo(String vehicleInfo) {
		this.vehicleInfo = vehicleInfo;
	}

	public int getVehicleSetsNums() {
		return vehicleSetsNums;
	}

	public void setVehicleSetsNums(int vehicleSetsNums) {
		this.vehicleSetsNums = vehicleSetsNums;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	
	
	

	
}
