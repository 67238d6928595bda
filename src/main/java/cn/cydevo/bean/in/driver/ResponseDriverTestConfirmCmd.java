/*
 * Response to the driver's test confirmation. The success code comes from BaseResponseCmd, and msg
 * is a plain string.
 */
package cn.cydevo.bean.in.driver;

import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 测试确认会员返回
 */
public class ResponseDriverTestConfirmCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
