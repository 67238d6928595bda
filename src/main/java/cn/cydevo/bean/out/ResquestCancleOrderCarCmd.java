/*
 * Cancel-reservation request. The constructor stores the order number and writes its second
 * argument into the inherited equipmentId, so no setter is needed.
 */
package cn.cydevo.bean.out;

import cn.cydevo.configure.EventCodes;

/**
 * 请求取消预约车辆
 */
public class ResquestCancleOrderCarCmd extends BaseRequestCmd {
	private String orderNo;

	public ResquestCancleOrderCarCmd(String orderNo, String equipmentId) {
		eventCode = EventCodes.CANCEL_ORDER_CAR_BY_MODELS;
		this.orderNo = orderNo;
		this.equipmentId = equipmentId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
