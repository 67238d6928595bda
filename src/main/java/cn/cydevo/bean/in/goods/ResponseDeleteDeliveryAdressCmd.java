/*
 * Reply to deleting a delivery address: the shared response base plus one string message field.
 */
package cn.cydevo.bean.in.goods;

import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 删除收货地址返回
 */
public class ResponseDeleteDeliveryAdressCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
