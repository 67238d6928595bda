/*
 * Reply to editing goods in the cart: the shared response base plus one string message field.
 */
package cn.cydevo.bean.in.goods;

import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 修改购物车商品返回
 */
public class ResponseEditGoodsInCartCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
