/*
 * Adds to BaseResponseCmd a msg list of DeliveryAddress, kept as the caller's own reference and
 * null until set.
 */
package cn.cydevo.bean.in.goods;

import cn.cydevo.bean.data.DeliveryAddress;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseDeliveryAddressListCmd extends BaseResponseCmd{
	private List<DeliveryAddress> msg;

	public List<DeliveryAddress> getMsg() {
		return msg;
	}

	public void setMsg(List<DeliveryAddress> msg) {
		this.msg = msg;
	}
	
}
