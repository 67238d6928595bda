/*
 * Login response whose msg is a UserData, the same type the registration and person-info responses
 * use.
 */
package cn.cydevo.bean.in;

import cn.cydevo.bean.data.UserData;

/**
 * 登录的返回
 *
 *
 */
public class ResponseLoginResponseCmd extends BaseResponseCmd {
	/**
	 * 登录返回信息的实体类
	 */
	private UserData msg;

	public UserData getMsg() {
		return msg;
	}

	public void setMsg(UserData msg) {
		this.msg = msg;
	}
}
