/*
 * The constructor puts its first argument into the inherited equipmentId field, so this class has
 * no separate phone field and only adds pwd.
 */
package cn.cydevo.bean.out;

/**
 * 找回密码请求：手机号作为 equipmentId 发送
 */
public class RequestForgetPwdCmd extends BaseRequestCmd {
	private String pwd;

	public RequestForgetPwdCmd(String equipmentId, String pwd) {
		eventCode = "boring_person_request_update_pwd";
		this.equipmentId = equipmentId;
		this.pwd = pwd;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
