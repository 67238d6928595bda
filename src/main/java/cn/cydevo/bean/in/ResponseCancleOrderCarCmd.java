/*
 * Response to cancelling a reserved car. code is inherited, and msg is plain text.
 */
package cn.cydevo.bean.in;

/**
 * 取消预约车辆返回
 */
public class ResponseCancleOrderCarCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
