/*
 * Response whose msg payload is a SpecialCarAllInfo, which bundles driver, order and vehicle
 * details together.
 */
package cn.cydevo.bean.in.vehicle;

import cn.cydevo.bean.in.BaseResponseCmd;

public class ResponseOrderSpecialCarCmd extends BaseResponseCmd{
	private SpecialCarAllInfo msg;

	public SpecialCarAllInfo getMsg() {
		return msg;
	}

	public void setMsg(SpecialCarAllInfo msg) {
		this.msg = msg;
	}
}
