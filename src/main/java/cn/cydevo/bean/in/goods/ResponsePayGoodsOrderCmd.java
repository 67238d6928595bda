/*
 * Mall-order payment reply, kept as the shared response base plus a single string message.
 */
package cn.cydevo.bean.in.goods;

import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 商城订单支付返回，成功时 msg 为支付地址
 */
public class ResponsePayGoodsOrderCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
