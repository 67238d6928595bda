/*
 * Registration request holding a password and an area code. Both constructors fix platform to
 * "android" unless setPlatform changes it.
 */
package cn.cydevo.bean.out;

public class RequestFastRegisterCmd extends BaseRequestCmd{
	private String platform;
	private String pwd;
	private String areaCode;
	/**
	 * Overrides the inherited equipment id with the given one; the no-argument form keeps the one
	 * from MyApplication.
	 */
	public RequestFastRegisterCmd(String equipmentId, String pwd,String areaCode) {
		eventCode="boring_person_request_fast_register";
		this.platform="android";
		this.equipmentId=equipmentId;
		this.pwd = pwd;
		this.areaCode = areaCode;
	}
	public RequestFastRegisterCmd() {
		eventCode="boring_person_request_fast_register";
		this.platform="android";
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	/**
	 * Prints only areaCode and pwd, not platform or the inherited fields.
	 */
	@Override
	public String toString() {
		return "RequestFastRegisterCmd{" +
				"areaCode='" + areaCode + '\'' +
				", pwd='" + pwd + '\'' +
				'}';
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}
}
