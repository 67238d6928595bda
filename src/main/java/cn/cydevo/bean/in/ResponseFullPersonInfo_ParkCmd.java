/*
 * Response command for the parking-point sub-information, holding one SubFullParkPointInfo in msg,
 * null until setMsg runs.
 */
package cn.cydevo.bean.in;

import cn.cydevo.bean.data.SubFullParkPointInfo;

/**
 * 停车点子信息 接收到服务器的返回数据的响应Cmd
 *
 */

public class ResponseFullPersonInfo_ParkCmd extends BaseResponseCmd {

	private SubFullParkPointInfo msg;

	public SubFullParkPointInfo getMsg() {
		return msg;
	}

	public void setMsg(SubFullParkPointInfo msg) {
		this.msg = msg;
	}

}
