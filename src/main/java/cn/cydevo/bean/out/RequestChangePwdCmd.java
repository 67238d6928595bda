/*
 * Password-change request that carries the old and new password as plain string fields. The
 * constructor sets a literal event code and both values at once.
 */
package cn.cydevo.bean.out;

/**
 * 修改密码请求
 */
public class RequestChangePwdCmd extends BaseRequestCmd {
	private String oldPwd;
	private String newPwd;

	public RequestChangePwdCmd(String oldPwd, String newPwd) {
		eventCode = "boring_person_request_modify_fucking_pwd";
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
	}

	public String getOldPwd() {
		return oldPwd;
	}

	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
}
