/*
 * Response command for the order list: msg is a List of CarOrderItem, and the getter returns the
 * same list setMsg stored.
 */
package cn.cydevo.bean.in;

import cn.cydevo.bean.data.CarOrderItem;

import java.util.List;

/**
 * 得到订单列表的解析类
 *
 *
 */
public class ResponseCarOrderList extends BaseResponseCmd {
	/**
	 * 订单列表
	 */
	private List<CarOrderItem> msg;

	public List<CarOrderItem> getMsg() {
		return msg;
	}

	public void setMsg(List<CarOrderItem> msg) {
		this.msg = msg;
	}
}
