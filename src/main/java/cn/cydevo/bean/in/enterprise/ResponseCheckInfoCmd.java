/*
 * Adds one EnterpriseInfo as msg to BaseResponseCmd, and it stays null until setMsg assigns it.
 */
package cn.cydevo.bean.in.enterprise;

import cn.cydevo.bean.data.enterprise.EnterpriseInfo;
import cn.cydevo.bean.in.BaseResponseCmd;

public class ResponseCheckInfoCmd extends BaseResponseCmd{
	private EnterpriseInfo msg;

	public EnterpriseInfo getMsg() {
		return msg;
	}

	public void setMsg(EnterpriseInfo msg) {
		this.msg = msg;
	}
	
}
