/*
 * Response command for the person sub-information, holding one SubFullPersonInfo in msg, null
 * until setMsg runs.
 */
package cn.cydevo.bean.in;

import cn.cydevo.bean.data.SubFullPersonInfo;

/**
 * 人员子信息响应 接收到服务器的返回数据的响应Cmd
 *
 *
 */
public class ResponseFullPersonInfo_PersonCmd extends BaseResponseCmd {

	private SubFullPersonInfo msg;

	public SubFullPersonInfo getMsg() {
		return msg;
	}

	public void setMsg(SubFullPersonInfo msg) {
		this.msg = msg;
	}
}
