/*
 * Response to enterprise registration. The success code comes from BaseResponseCmd, and msg is a
 * plain string.
 */
package cn.cydevo.bean.in.enterprise;

import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 企业信息注册返回
 */
public class ResponseEPInfoRegisterCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
