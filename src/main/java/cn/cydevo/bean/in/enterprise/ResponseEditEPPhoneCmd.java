/*
 * Response to editing the enterprise phone. The success code comes from BaseResponseCmd, and msg
 * is a plain string.
 */
package cn.cydevo.bean.in.enterprise;

import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 修改企业联系电话返回
 */
public class ResponseEditEPPhoneCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
