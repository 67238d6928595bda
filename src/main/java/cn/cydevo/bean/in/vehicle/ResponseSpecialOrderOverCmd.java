/*
 * Response whose msg payload is one SpecialOrderOverMsg object, held alongside the inherited
 * BaseResponseCmd fields.
 */
package cn.cydevo.bean.in.vehicle;

import cn.cydevo.bean.data.SpecialOrderOverMsg;
import cn.cydevo.bean.in.BaseResponseCmd;

public class ResponseSpecialOrderOverCmd extends BaseResponseCmd{
	private SpecialOrderOverMsg msg;

	public SpecialOrderOverMsg getMsg() {
		return msg;
	}

	public void setMsg(SpecialOrderOverMsg msg) {
		this.msg = msg;
	}
}
