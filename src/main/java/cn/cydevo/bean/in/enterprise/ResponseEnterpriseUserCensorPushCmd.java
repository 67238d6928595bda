/*
 * Carries a msg list of EnterpriseUser on BaseResponseCmd. The list is stored and returned as the
 * same reference and is never copied.
 */
package cn.cydevo.bean.in.enterprise;

import cn.cydevo.bean.data.enterprise.EnterpriseUser;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseEnterpriseUserCensorPushCmd extends BaseResponseCmd{
	private List<EnterpriseUser> msg;

	public List<EnterpriseUser> getMsg() {
		return msg;
	}

	public void setMsg(List<EnterpriseUser> msg) {
		this.msg = msg;
	}
	
}
