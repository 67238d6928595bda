/*
 * Password-recovery response. code is inherited, and msg holds the server's text.
 */
package cn.cydevo.bean.in;

/**
 * 找回密码返回
 */
public class ResponseForgetPwdCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
