/*
 * Response whose msg payload is one OrderNo object, kept next to the inherited base fields.
 */
package cn.cydevo.bean.in.vehicle;

import cn.cydevo.bean.data.OrderNo;
import cn.cydevo.bean.in.BaseResponseCmd;

public class ResponseStartSpecialOrderCmd extends BaseResponseCmd{
	private OrderNo msg;

	public OrderNo getMsg() {
		return msg;
	}

	public void setMsg(OrderNo msg) {
		this.msg = msg;
	}
}
