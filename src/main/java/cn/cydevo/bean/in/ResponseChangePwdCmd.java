/*
 * Password-change response. code is inherited, and msg holds the server's text.
 */
package cn.cydevo.bean.in;

/**
 * 修改密码返回
 */
public class ResponseChangePwdCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
