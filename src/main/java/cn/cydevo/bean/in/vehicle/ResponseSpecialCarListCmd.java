/*
 * Response whose msg payload is a list of VehicleCarAndDriverInfo entries, kept next to the
 * inherited BaseResponseCmd fields.
 */
package cn.cydevo.bean.in.vehicle;

import cn.cydevo.bean.data.VehicleCarAndDriverInfo;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseSpecialCarListCmd extends BaseResponseCmd{
	private List<VehicleCarAndDriverInfo> msg;

	public List<VehicleCarAndDriverInfo> getMsg() {
		return msg;
	}

	public void setMsg(List<VehicleCarAndDriverInfo> msg) {
		this.msg = msg;
	}
}
