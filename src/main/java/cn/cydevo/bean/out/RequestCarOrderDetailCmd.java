/*
 * Outgoing request for one car order's details, picked by order number and order type. The
 * constructor fixes the event code from EventCodes, so callers only set the two fields.
 */
package cn.cydevo.bean.out;

import cn.cydevo.configure.EventCodes;

/**
 * 请求车辆订单详情
 */
public class RequestCarOrderDetailCmd extends BaseRequestCmd {
	private String orderNo;
	private String orderType;

	public RequestCarOrderDetailCmd() {
		this.eventCode = EventCodes.REQUEST_CAR_ORDER_DETAIL_INFO;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

}
