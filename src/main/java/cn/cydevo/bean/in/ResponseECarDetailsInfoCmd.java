/*
 * Response command whose msg is one CarAndParkInfo, combining a free car with its parking point.
 */
package cn.cydevo.bean.in;

import cn.cydevo.bean.data.CarAndParkInfo;

/**
 * 某辆空闲电车信息
 *
 *
 */
public class ResponseECarDetailsInfoCmd extends BaseResponseCmd {
	/**
	 * 车辆及停车点信息
	 */
	private CarAndParkInfo msg;

	public CarAndParkInfo getMsg() {
		return msg;
	}

	public void setMsg(CarAndParkInfo msg) {
		this.msg = msg;
	}

}
