/*
 * Response whose msg payload is one SpecialLineMsg object rather than a list, with the inherited
 * base fields.
 */
package cn.cydevo.bean.in.vehicle;

import cn.cydevo.bean.data.SpecialLineMsg;
import cn.cydevo.bean.in.BaseResponseCmd;

public class ResponseSpecialLineScheduLedCmd extends BaseResponseCmd{
	private SpecialLineMsg msg;

	public SpecialLineMsg getMsg() {
		return msg;
	}

	public void setMsg(SpecialLineMsg msg) {
		this.msg = msg;
	}
}
