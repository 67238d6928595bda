/*
 * Connection request; the second constructor also overrides the equipment id taken from
 * MyApplication.
 */
package cn.cydevo.bean.out;

public class RequestConnectionCmd extends BaseRequestCmd{
	
	public RequestConnectionCmd() {
		eventCode="e_connection";
	}

	public RequestConnectionCmd(String equipmentId) {
		eventCode="e_connection";
		this.equipmentId = equipmentId;
	}
	
	
}
