/*
 * Response holder whose msg payload is a list of AdInfo entries, on top of the inherited
 * BaseResponseCmd fields.
 */
package cn.cydevo.bean.in.tranship;

import cn.cydevo.bean.data.AdInfo;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseCheckAdlistCmd extends BaseResponseCmd{
	private List<AdInfo> msg;

	public List<AdInfo> getMsg() {
		return msg;
	}

	public void setMsg(List<AdInfo> msg) {
		this.msg = msg;
	}
}
