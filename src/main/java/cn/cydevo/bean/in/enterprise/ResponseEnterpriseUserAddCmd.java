/*
 * Adds one EnterpriseUser as msg to BaseResponseCmd, null until setMsg stores it.
 */
package cn.cydevo.bean.in.enterprise;

import cn.cydevo.bean.data.enterprise.EnterpriseUser;
import cn.cydevo.bean.in.BaseResponseCmd;

public class ResponseEnterpriseUserAddCmd extends BaseResponseCmd {
	private EnterpriseUser msg;

	public EnterpriseUser getMsg() {
		return msg;
	}

	public void setMsg(EnterpriseUser msg) {
		this.msg = msg;
	}

}
