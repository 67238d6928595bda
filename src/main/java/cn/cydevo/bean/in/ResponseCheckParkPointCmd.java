/*
 * Response to checking a return point. code is inherited, and msg is plain text.
 */
package cn.cydevo.bean.in;

/**
 * 检查还车网点返回
 */
public class ResponseCheckParkPointCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
