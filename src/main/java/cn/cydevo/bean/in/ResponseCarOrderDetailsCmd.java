/*
 * Response command carrying a single CarOrderDetail in msg, the details of one order; msg stays
 * null until set.
 */
package cn.cydevo.bean.in;

import cn.cydevo.bean.data.CarOrderDetail;

/**
 * 得到订单详请的解析类
 *
 *
 */
public class ResponseCarOrderDetailsCmd extends BaseResponseCmd {
	/**
	 * 订单详情
	 */
	private CarOrderDetail msg;

	public CarOrderDetail getMsg() {
		return msg;
	}

	public void setMsg(CarOrderDetail msg) {
		this.msg = msg;
	}
}
