/*
 * Adds one OrderInfo as msg to BaseResponseCmd, null until setMsg assigns it.
 */
package cn.cydevo.bean.in.goods;

import cn.cydevo.bean.data.OrderInfo;
import cn.cydevo.bean.in.BaseResponseCmd;

public class ResponseBalanceGoodsCmd extends BaseResponseCmd{
	private OrderInfo msg;

	public OrderInfo getMsg() {
		return msg;
	}

	public void setMsg(OrderInfo msg) {
		this.msg = msg;
	}
	
}
