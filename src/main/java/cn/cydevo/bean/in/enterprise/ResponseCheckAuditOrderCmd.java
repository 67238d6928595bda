/*
 * Carries a msg list of EnterpriseOrderInfo on top of BaseResponseCmd. Both accessors share one
 * reference, so a caller's edits to the list show through.
 */
package cn.cydevo.bean.in.enterprise;

import cn.cydevo.bean.data.EnterpriseOrderInfo;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseCheckAuditOrderCmd extends BaseResponseCmd {
	private List<EnterpriseOrderInfo> msg;

	public List<EnterpriseOrderInfo> getMsg() {
		return msg;
	}

	public void setMsg(List<EnterpriseOrderInfo> msg) {
		this.msg = msg;
	}
}
