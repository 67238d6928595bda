/*
 * Response whose msg payload is a single PayUrl object, carried with the inherited BaseResponseCmd
 * fields.
 */
package cn.cydevo.bean.in.vehicle;

import cn.cydevo.bean.data.PayUrl;
import cn.cydevo.bean.in.BaseResponseCmd;

public class ResponseBalanceTicketCmd extends BaseResponseCmd{
	private PayUrl msg;

	public PayUrl getMsg() {
		return msg;
	}

	public void setMsg(PayUrl msg) {
		this.msg = msg;
	}
}
