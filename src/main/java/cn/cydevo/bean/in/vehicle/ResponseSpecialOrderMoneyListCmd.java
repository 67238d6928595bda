/*
 * Response whose msg payload is a single SpecialOrderMsg object, not a list, though the class name
 * says list.
 */
package cn.cydevo.bean.in.vehicle;

import cn.cydevo.bean.data.SpecialOrderMsg;
import cn.cydevo.bean.in.BaseResponseCmd;

public class ResponseSpecialOrderMoneyListCmd extends BaseResponseCmd{
	private SpecialOrderMsg msg;

	public SpecialOrderMsg getMsg() {
		return msg;
	}

	public void setMsg(SpecialOrderMsg msg) {
		this.msg = msg;
	}
}
