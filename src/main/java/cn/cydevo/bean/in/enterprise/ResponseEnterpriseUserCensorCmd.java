/*
 * Response to reviewing enterprise staff. The success code comes from BaseResponseCmd, and msg is
 * a plain string.
 */
package cn.cydevo.bean.in.enterprise;

import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 审核企业员工返回
 */
public class ResponseEnterpriseUserCensorCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
