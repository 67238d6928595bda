/*
 * Response to placing an order at once; msg is an OrderNo holding the new order's key.
 */
package cn.cydevo.bean.in;

import cn.cydevo.bean.data.OrderNo;

/**
 * 立刻下单 的响应命令
 *
 *
 */
public class ResponseOrderECarCmd extends BaseResponseCmd {
	/**
	 * 返回主键，用户订单号
	 */
	private OrderNo msg;

	public OrderNo getMsg() {
		return msg;
	}

	public void setMsg(OrderNo msg) {
		this.msg = msg;
	}
}
