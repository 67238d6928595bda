/*
 * Driver matched to a booking: three strings, stored as given.
 */
package cn.cydevo.bean.data;

/**
 * 约到的专车司机
 */
public class SpecialCarDriverInfo {
	private String driverName;// 司机姓名
	/**
	 * Experience and location are free text, not a number or coordinates, so they can be shown but
	 * not calculated with directly.
	 */
	private String driverExperience;// 驾龄
	private String driverLocation;// 司机所在位置

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverExperience() {
		return driverExperience;
	}

	public void setDriverExperience(String driverExperience) {
		this.driverExperience = driverExperience;
	}

	public String getDriverLocation() {
		return driverLocation;
	}

	public void setDriverLocation(String driverLocation) {
		this.driverLocation = driverLocation;
	}
}
