/*
 * Ad-click reward reply that keeps both point figures in one comma-joined string, not separate
 * numeric fields.
 */
package cn.cydevo.bean.in.tranship;

import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 点击广告获取积分返回，成功时 msg 为 "本次积分,总积分"
 */
public class ResponseAdClickCmd extends BaseResponseCmd {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
