/*
 * Response whose msg payload is a list of SpecialLine entries, carried with the inherited
 * BaseResponseCmd fields.
 */
package cn.cydevo.bean.in.vehicle;

import cn.cydevo.bean.data.SpecialLine;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseSpecialLineListCmd extends BaseResponseCmd{
	private List<SpecialLine> msg;

	public List<SpecialLine> getMsg() {
		return msg;
	}

	public void setMsg(List<SpecialLine> msg) {
		this.msg = msg;
	}
}
