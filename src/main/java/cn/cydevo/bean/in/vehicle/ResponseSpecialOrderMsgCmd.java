/*
 * Special-car order result reply whose payload is a structured SpecialOrderMsg object, not the
 * plain string that the other replies here carry.
 */
package cn.cydevo.bean.in.vehicle;

import cn.cydevo.bean.data.SpecialOrderMsg;
import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 专车订单结果返回
 */
public class ResponseSpecialOrderMsgCmd extends BaseResponseCmd {
	private SpecialOrderMsg msg;

	public SpecialOrderMsg getMsg() {
		return msg;
	}

	public void setMsg(SpecialOrderMsg msg) {
		this.msg = msg;
	}
}
