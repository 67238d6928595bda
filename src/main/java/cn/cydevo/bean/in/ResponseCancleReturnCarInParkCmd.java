/*
 * Response to cancelling a car return. code is inherited, and msg is plain text.
 */
package cn.cydevo.bean.in;

/**
 * 取消还车返回
 */
public class ResponseCancleReturnCarInParkCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
