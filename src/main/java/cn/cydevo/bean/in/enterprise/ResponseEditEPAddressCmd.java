/*
 * Response to editing the enterprise address. The success code comes from BaseResponseCmd, and msg
 * is a plain string.
 */
package cn.cydevo.bean.in.enterprise;

import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 修改企业地址返回
 */
public class ResponseEditEPAddressCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
