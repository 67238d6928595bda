/*
 * Response command for basic person info, carrying one UserData in msg, which is null until setMsg
 * is called.
 */
package cn.cydevo.bean.in;

import cn.cydevo.bean.data.UserData;

/**
 * 查询人员基本信息的响应命令
 *
 *
 */
public class ResponsePersonInfoCmd extends BaseResponseCmd {
	/**
	 * 人员基本信息
	 */
	private UserData msg;

	public UserData getMsg() {
		return msg;
	}

	public void setMsg(UserData msg) {
		this.msg = msg;
	}
}
