/*
 * Response whose msg payload is a list of OrderNoMsg entries, added to the inherited
 * BaseResponseCmd fields.
 */
package cn.cydevo.bean.in.vehicle;

import cn.cydevo.bean.data.OrderNoMsg;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseBuySpecialLineTicketCmd extends BaseResponseCmd{
	private List<OrderNoMsg> msg;

	public List<OrderNoMsg> getMsg() {
		return msg;
	}

	public void setMsg(List<OrderNoMsg> msg) {
		this.msg = msg;
	}
}
