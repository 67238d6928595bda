/*
 * Purchase response holding a text msg and a transhipCouponsNums value next to the inherited
 * BaseResponseCmd fields.
 */
package cn.cydevo.bean.in.tranship;

import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * @Description:购票返回
 */
public class ResponseTranshipOrderCmd extends BaseResponseCmd{
	private String msg;
	/**
	 * Kept as a String, so any count arrives as text, not a number.
	 */
	private String transhipCouponsNums;

	public  String getTranshipCouponsNums() {
		return transhipCouponsNums;
	}

	public void setTranshipCouponsNums(String transhipCouponsNums) {
		this.transhipCouponsNums = transhipCouponsNums;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
