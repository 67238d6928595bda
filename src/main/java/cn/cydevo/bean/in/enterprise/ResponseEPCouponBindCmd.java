/*
 * Response to binding an enterprise coupon. The success code comes from BaseResponseCmd, and msg
 * is a plain string.
 */
package cn.cydevo.bean.in.enterprise;

import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 绑定企业代金券返回
 */
public class ResponseEPCouponBindCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
