/*
 * Coupon-binding response. code comes from BaseResponseCmd, and msg holds the server's text.
 */
package cn.cydevo.bean.in;

/**
 * 绑定代金券返回
 */
public class ResponseBindingCouponCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
