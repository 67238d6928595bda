/*
 * Response command listing the free cars at a parking point as ECarInfo entries in msg.
 */
package cn.cydevo.bean.in;

import cn.cydevo.bean.data.ECarInfo;

import java.util.List;

/**
 * 某停车点空闲车辆列表
 *
 *
 */
public class ResponseFreeCarListCmd extends BaseResponseCmd {
	/**
	 * 车辆信息列表
	 */
	private List<ECarInfo> msg;

	public List<ECarInfo> getMsg() {
		return msg;
	}

	public void setMsg(List<ECarInfo> msg) {
		this.msg = msg;
	}

}
