/*
 * Reply to an enterprise fast registration: the shared response base plus one string message
 * field.
 */
package cn.cydevo.bean.in.enterprise;

import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 企业快速注册返回
 */
public class ResponseRegisterCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
