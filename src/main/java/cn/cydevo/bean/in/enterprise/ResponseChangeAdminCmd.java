/*
 * Response to changing the enterprise admin. The success code comes from BaseResponseCmd, and msg
 * is a plain string.
 */
package cn.cydevo.bean.in.enterprise;

import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 更换企业管理员返回
 */
public class ResponseChangeAdminCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
