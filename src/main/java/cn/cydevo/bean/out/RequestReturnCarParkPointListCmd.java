/*
 * Request for the return park point list, carrying the instance value, a gps string and an
 * optional areaCode.
 */
package cn.cydevo.bean.out;

public class RequestReturnCarParkPointListCmd extends BaseRequestCmd {

	/**
	 * A primitive double, so the no-argument constructor leaves it at 0.0 rather than null.
	 */
	private double instance;
	private String gps;
	private String areaCode;

	/**
	 * Leaves areaCode null; use the three-argument form or setAreaCode to set one.
	 */
	public RequestReturnCarParkPointListCmd(double instance, String gps) {

		eventCode = "lazy_person_request_return_ordered_car_for_park_point_list";
		this.instance = instance;
		this.gps = gps;

	}

	public RequestReturnCarParkPointListCmd(double instance, String gps,String areaCode) {
		eventCode = "lazy_person_request_return_ordered_car_for_park_point_list";
		this.instance = instance;
		this.gps = gps;
		this.areaCode=areaCode;

	}

	public RequestReturnCarParkPointListCmd() {
		eventCode = "lazy_person_request_return_ordered_car_for_park_point_list";
	}

	public String getGps() {
		return gps;
	}

	public void setGps(String gps) {
		this.gps = gps;
	}

	public double getInstance() {
		return instance;
	}

	public void setInstance(double instance) {
		this.instance = instance;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
}
