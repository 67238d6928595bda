/*
 * Door-opening response. code is inherited, and msg holds the server's text.
 */
package cn.cydevo.bean.in;

/**
 * 开门返回
 */
public class ResponseOpenDoorCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
