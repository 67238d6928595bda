/*
 * Request to return a reserved car to a park. The constructor fixes the event code from
 * EventCodes. gps, endLocation, role, lpn, orderNo, parkType and parkid all start null and must be
 * set before sending.
 */
package cn.cydevo.bean.out;

import cn.cydevo.configure.EventCodes;

/**
 * 请求将预约的车辆还到网点
 */
public class RequestReturnCarInParkCmd extends BaseRequestCmd {
	/**
	 * gps and endLocation are plain strings, and this class does no formatting or checking of
	 * either value.
	 */
	private String gps;
	private String endLocation;
	private String role;
	private String lpn;
	private String orderNo;
	private String parkType;
	private String parkid;

	public RequestReturnCarInParkCmd() {
		eventCode = EventCodes.RETURN_CAR_2_PARK;
	}

	public String getGps() {
		return gps;
	}

	public void setGps(String gps) {
		this.gps = gps;
	}

	public String getEndLocation() {
		return endLocation;
	}

	public void setEndLocation(String endLocation) {
		this.endLocation = endLocation;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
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

	public String getParkType() {
		return parkType;
	}

	public void setParkType(String parkType) {
		this.parkType = parkType;
	}

	public String getParkid() {
		return parkid;
	}

	public void setParkid(String parkid) {
		this.parkid = parkid;
	}
}
