/*
 * Carries a msg list of CartGoodsInfo on BaseResponseCmd. The list is kept by reference, so a
 * caller's edits to it remain visible.
 */
package cn.cydevo.bean.in.goods;

import cn.cydevo.bean.data.CartGoodsInfo;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseGoodsListInCartCmd extends BaseResponseCmd{
	private List<CartGoodsInfo> msg;

	public List<CartGoodsInfo> getMsg() {
		return msg;
	}

	public void setMsg(List<CartGoodsInfo> msg) {
		this.msg = msg;
	}

	
}
