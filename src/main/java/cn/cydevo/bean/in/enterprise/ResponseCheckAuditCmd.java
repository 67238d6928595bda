/*
 * Adds to BaseResponseCmd a msg list of EnterpriseUser. getMsg hands back the exact list last
 * passed to setMsg, or null if none was set.
 */
package cn.cydevo.bean.in.enterprise;

import cn.cydevo.bean.data.enterprise.EnterpriseUser;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseCheckAuditCmd extends BaseResponseCmd{
	private List<EnterpriseUser> msg;

	public List<EnterpriseUser> getMsg() {
		return msg;
	}

	public void setMsg(List<EnterpriseUser> msg) {
		this.msg = msg;
	}

	
}
