/*
 * Generic failure response, which BaseFragment keeps in mResponseExceptionCmd. msg holds the
 * server's text.
 */
package cn.cydevo.bean.in;

/**
 * 异常返回：失败时服务端只返回 code 和提示信息 msg
 */
public class ResponseExceptionCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
