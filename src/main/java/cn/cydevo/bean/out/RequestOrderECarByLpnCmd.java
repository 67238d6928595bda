/*
 * Order request built only through setters: the no-argument constructor fixes the event code, and
 * every other field starts null.
 */
package cn.cydevo.bean.out;

/**
 * @Description: 通过车牌号预约电动车请求
 */
public class RequestOrderECarByLpnCmd extends BaseRequestCmd{
	private String parkid;
	private String lpn;
	/**
	 * Position is one gps string here, unlike the separate latitude and longitude in
	 * RequestCarGpsCmd.
	 */
	private String gps;
	private String startLocation;
	/**
	 * Kept as a String rather than a boolean, so the flag value is whatever text the caller sets.
	 */
	private String isEnterpriseOrder;//是否是企业订单
	private String userCarType;

	public RequestOrderECarByLpnCmd() {
		eventCode="lazy_person_request_order_car_by_lpn";
	}

	public String getParkid() {
		return parkid;
	}

	public void setParkid(String parkid) {
		this.parkid = parkid;
	}

	public String getLpn() {
		return lpn;
	}

	public void setLpn(String lpn) {
		this.lpn = lpn;
	}

	public String getGps() {
		return gps;
	}

	public void setGps(String gps) {
		this.gps = gps;
	}

	public String getStartLocation() {
		return startLocation;
	}

	public void setStartLocation(String startLocation) {
		this.startLocation = startLocation;
	}

	public String getIsEnterpriseOrder() {
		return isEnterpriseOrder;
	}

	public String getUserCarType() {
		return userCarType;
	}

	public void setUserCarType(String userCarType) {
		this.userCarType = userCarType;
	}

	public void setIsEnterpriseOrder(String isEnterpriseOrder) {
		this.isEnterpriseOrder = isEnterpriseOrder;
	}
}
