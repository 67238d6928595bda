/*
 * Response whose msg payload is one SpecialCarCAcelTicket object, alongside the inherited
 * BaseResponseCmd fields.
 */
package cn.cydevo.bean.in.vehicle;

import cn.cydevo.bean.data.SpecialCarCAcelTicket;
import cn.cydevo.bean.in.BaseResponseCmd;

public class ResponseCancelOrderSpecialCarCmd extends BaseResponseCmd{
	private SpecialCarCAcelTicket msg;

	public SpecialCarCAcelTicket getMsg() {
		return msg;
	}

	public void setMsg(SpecialCarCAcelTicket msg) {
		this.msg = msg;
	}
}
