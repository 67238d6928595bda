/*
 * Response command carrying verification-code data as one VerificationCode object in msg, null
 * until setMsg runs.
 */
package cn.cydevo.bean.in;

import cn.cydevo.bean.data.VerificationCode;

/**
 * 验证码的解析对象
 *
 *
 */
public class ResponseVerificationCodeCmd extends BaseResponseCmd {
	/**
	 * 验证码信息
	 */
	private VerificationCode msg;

	public VerificationCode getMsg() {
		return msg;
	}

	public void setMsg(VerificationCode msg) {
		this.msg = msg;
	}
}
