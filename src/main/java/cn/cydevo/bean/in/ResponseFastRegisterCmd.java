/*
 * Quick-registration response; msg is a UserData, the same type the login and person-info
 * responses use.
 */
package cn.cydevo.bean.in;

import cn.cydevo.bean.data.UserData;

/**
 * 快速注册用户的返回
 *
 *
 */
public class ResponseFastRegisterCmd extends BaseResponseCmd {
	/**
	 * 返回信息的实体类
	 */
	private UserData msg;

	public UserData getMsg() {
		return msg;
	}

	public void setMsg(UserData msg) {
		this.msg = msg;
	}

}
