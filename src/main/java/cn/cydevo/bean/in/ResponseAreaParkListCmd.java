/*
 * Response command for one area's parking points: msg is a list of ParkInfo, null until setMsg is
 * called.
 */
package cn.cydevo.bean.in;

import cn.cydevo.bean.data.ParkInfo;

import java.util.List;

/**
 * 某区域停车点列表返回的命令
 */
public class ResponseAreaParkListCmd extends BaseResponseCmd {
	/**
	 * 停车点列表
	 */
	private List<ParkInfo> msg;

	public List<ParkInfo> getMsg() {
		return msg;
	}

	public void setMsg(List<ParkInfo> msg) {
		this.msg = msg;
	}

}
