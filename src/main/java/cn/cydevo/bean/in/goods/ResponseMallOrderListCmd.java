/*
 * Adds to BaseResponseCmd a msg list of MallOrderItem, which getMsg returns exactly as set, or
 * null.
 */
package cn.cydevo.bean.in.goods;

import cn.cydevo.bean.data.MallOrderItem;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseMallOrderListCmd extends BaseResponseCmd {
	private List<MallOrderItem> msg;

	public List<MallOrderItem> getMsg() {
		return msg;
	}

	public void setMsg(List<MallOrderItem> msg) {
		this.msg = msg;
	}

	
}
