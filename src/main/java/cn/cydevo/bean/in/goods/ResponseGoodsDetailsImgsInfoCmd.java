/*
 * Adds to BaseResponseCmd a msg list of UriData, stored by reference and null before setMsg.
 */
package cn.cydevo.bean.in.goods;

import cn.cydevo.bean.data.UriData;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseGoodsDetailsImgsInfoCmd extends BaseResponseCmd{
	private List<UriData> msg;

	public List<UriData> getMsg() {
		return msg;
	}

	public void setMsg(List<UriData> msg) {
		this.msg = msg;
	}
	
}
