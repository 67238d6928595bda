/*
 * Has only a one-argument constructor, so callers must supply the equipment id.
 */
package cn.cydevo.bean.out;

public class RequestGetVerificationCodeCmd extends BaseRequestCmd {

	public RequestGetVerificationCodeCmd(String equipmentId) {
		eventCode="lazy_person_request_verification_code";
		this.equipmentId=equipmentId;
	}
	
	
	
}
