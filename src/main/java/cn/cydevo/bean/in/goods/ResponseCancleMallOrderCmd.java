/*
 * Reply to cancelling a mall order: the shared response base plus one string message field.
 */
package cn.cydevo.bean.in.goods;

import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 取消商城订单返回
 */
public class ResponseCancleMallOrderCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
