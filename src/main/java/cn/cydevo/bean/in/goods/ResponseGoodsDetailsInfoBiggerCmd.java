/*
 * Adds one GoodsInfo as msg to BaseResponseCmd, returned as stored and null until set.
 */
package cn.cydevo.bean.in.goods;

import cn.cydevo.bean.data.GoodsInfo;
import cn.cydevo.bean.in.BaseResponseCmd;

public class ResponseGoodsDetailsInfoBiggerCmd extends BaseResponseCmd {
	private GoodsInfo msg;

	public GoodsInfo getMsg() {
		return msg;
	}

	public void setMsg(GoodsInfo msg) {
		this.msg = msg;
	}

}
