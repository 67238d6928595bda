/*
 * Login request pairing a password with the equipment id; the two-argument constructor sets that
 * id instead of MyApplication's value.
 */
package cn.cydevo.bean.out;

public class RequestLoginRequestCmd extends BaseRequestCmd {
	private String pwd;
	public RequestLoginRequestCmd(String equipmentId,String pwd) {
		this.equipmentId=equipmentId;
		this.eventCode="lazy_person_request_login";
		this.pwd=pwd;
	}
	public RequestLoginRequestCmd() {
		eventCode="lazy_person_request_login";
	
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
