/*
 * Adds to BaseResponseCmd a msg list of ListGoods, and setMsg and getMsg share one uncopied
 * reference.
 */
package cn.cydevo.bean.in.goods;

import cn.cydevo.bean.data.ListGoods;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseGoodsListCmd extends BaseResponseCmd {
	private List<ListGoods> msg;

	public List<ListGoods> getMsg() {
		return msg;
	}

	public void setMsg(List<ListGoods> msg) {
		this.msg = msg;
	}

}
