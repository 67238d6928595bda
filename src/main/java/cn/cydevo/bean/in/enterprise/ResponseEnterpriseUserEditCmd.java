/*
 * Response to editing staff. msg is a plain string, so the level it carries arrives as untyped
 * text and must be converted before any non-text use.
 */
package cn.cydevo.bean.in.enterprise;

import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 修改企业员工返回，成功时 msg 为员工的新级别
 */
public class ResponseEnterpriseUserEditCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
