/*
 * Response command for complete person information, carried as one FullInfo in msg.
 */
package cn.cydevo.bean.in;

import cn.cydevo.bean.data.FullInfo;

/**
 * 完整人员信息 的响应命令
 *
 *
 */
public class ResponseFullPersonInfoCmd extends BaseResponseCmd {
	/**
	 * 定义对应命令解析对象
	 */
	private FullInfo msg;

	public FullInfo getMsg() {
		return msg;
	}

	public void setMsg(FullInfo msg) {
		this.msg = msg;
	}

}
