/*
 * Response command carrying the order settlement as one BillingInfo in msg, null until set.
 */
package cn.cydevo.bean.in;

import cn.cydevo.bean.data.BillingInfo;

/**
 * 订单结算信息返回类
 *
 */
public class ResponseReturnCarBillingInfoCmd extends BaseResponseCmd {
	/**
	 * 结算信息
	 */
	private BillingInfo msg;

	public BillingInfo getMsg() {
		return msg;
	}

	public void setMsg(BillingInfo msg) {
		this.msg = msg;
	}

}
