/*
 * Open-door request naming the car by lpn and orderNo, which only the setters fill. The
 * one-argument constructor just replaces the inherited equipment id.
 */
package cn.cydevo.bean.out;

public class RequestOpenDoorCmd extends BaseRequestCmd {
	private String lpn;
	private String orderNo;

	public RequestOpenDoorCmd(String equipmentId) {
		eventCode = "lazy_person_request_open_door";
		this.equipmentId = equipmentId;
	}

	public RequestOpenDoorCmd() {
		eventCode = "lazy_person_request_open_door";

	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getLpn() {
		return lpn;
	}

	public void setLpn(String lpn) {
		this.lpn = lpn;
	}

}
