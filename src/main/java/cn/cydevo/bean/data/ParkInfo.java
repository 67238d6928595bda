/*
 * Serializable parking-point bean. Getters and setters store values unchanged, and Java
 * serialization writes the fields whole.
 */
package cn.cydevo.bean.data;

import java.io.Serializable;

/**
 * 停车点信息
 * 字段为 protected，供 ParkInfoDB 直接复制。XZYD_DB 以反射把每个字段（含静态字段）的名字当作列名写库，
 * 所以不声明 serialVersionUID。
 */
public class ParkInfo implements Serializable {
	protected String parkid;// 停车点编号
	protected String parkType;// 停车点类型
	protected String parkName;// 停车点名称
	/**
	 * carSpaceResidual is an int, so an unset value reads as 0, the same as a lot with no spaces
	 * left.
	 */
	protected int carSpaceResidual;// 车位余量
	protected String address;// 地址
	/**
	 * Coordinates stay strings, so map code must parse them to double. A null value throws
	 * NullPointerException there and an empty one throws NumberFormatException.
	 */
	protected String longitude;// 经度
	protected String latitude;// 纬度

	public String getParkid() {
		return parkid;
	}

	public void setParkid(String parkid) {
		this.parkid = parkid;
	}

	public String getParkType() {
		return parkType;
	}

	public void setParkType(String parkType) {
		this.parkType = parkType;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public int getCarSpaceResidual() {
		return carSpaceResidual;
	}

	public void setCarSpaceResidual(int carSpaceResidual) {
		this.carSpaceResidual = carSpaceResidual;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}
