/*
 * Adds one GoodsOrderDetail as msg to BaseResponseCmd, null until setMsg stores it.
 */
package cn.cydevo.bean.in.goods;

import cn.cydevo.bean.data.GoodsOrderDetail;
import cn.cydevo.bean.in.BaseResponseCmd;

public class ResponseMallOrderDetailsCmd extends BaseResponseCmd {
	private GoodsOrderDetail msg;

	public GoodsOrderDetail getMsg() {
		return msg;
	}

	public void setMsg(GoodsOrderDetail msg) {
		this.msg = msg;
	}
}
