/*
 * Adds to BaseResponseCmd a msg list of EnterpriseUser, which getMsg hands back exactly as setMsg
 * received it, or null.
 */
package cn.cydevo.bean.in.enterprise;

import cn.cydevo.bean.data.enterprise.EnterpriseUser;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseEnterpriseUserListCmd extends BaseResponseCmd{
	private List<EnterpriseUser> msg;

	public List<EnterpriseUser> getMsg() {
		return msg;
	}

	public void setMsg(List<EnterpriseUser> msg) {
		this.msg = msg;
	}
	
}
