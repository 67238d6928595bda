/*
 * Adds to BaseResponseCmd a msg list of EnterpriseOrderInfo. The list is stored and returned as
 * the same reference, and it is null until setMsg runs.
 */
package cn.cydevo.bean.in.enterprise;

import cn.cydevo.bean.data.EnterpriseOrderInfo;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseAuditOrderHistoryCmd extends BaseResponseCmd{
	private List<EnterpriseOrderInfo> msg;

	public List<EnterpriseOrderInfo> getMsg() {
		return msg;
	}

	public void setMsg(List<EnterpriseOrderInfo> msg) {
		this.msg = msg;
	}

}
