/*
 * Request asking whether a car can be returned at a given park point, built either all at once or
 * through setters.
 */
package cn.cydevo.bean.out;

public class RequestCheckParkPointCmd extends BaseRequestCmd{
	private String parkid;
	private String lpn;
	private String orderNo;
	private String parkType;

	/**
	 * Sets eventCode, then overrides the inherited equipment id; type stays as the base
	 * constructor set it from MyApplication.userType.
	 */
	public RequestCheckParkPointCmd(String equipmentId,String parkid, String lpn,String orderNo,String parkType) {
		
		eventCode="lazy_person_request_check_park_to_return_car";
		this.equipmentId=equipmentId;
		this.parkid = parkid;
		this.lpn = lpn;
		this.orderNo = orderNo;
		this.parkType=parkType;
	}
	/**
	 * Leaves parkid, lpn, orderNo and parkType null until their setters are called.
	 */
	public RequestCheckParkPointCmd() {
		eventCode="lazy_person_request_check_park_to_return_car";
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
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
	public String getLpn() {
		return lpn;
	}
	public void setLpn(String lpn) {
		this.lpn = lpn;
	}
}
