/*
 * Area list request; the one-argument form also overrides the equipment id inherited from
 * MyApplication.
 */
package cn.cydevo.bean.out;

public class RequestAreaListCmd extends BaseRequestCmd {

	public RequestAreaListCmd(String equipmentId) {
		this.equipmentId=equipmentId;
		eventCode="all_area_xzyd_car";
	}
	
	public RequestAreaListCmd() {
		eventCode="all_area_xzyd_car";
	
	}
	
	

}
