/*
 * Response whose msg payload is a list of VehicleOrderMsg entries, the same payload type
 * ResponseVehicleOrderListCmd carries.
 */
package cn.cydevo.bean.in.vehicle;

import cn.cydevo.bean.data.VehicleOrderMsg;
import cn.cydevo.bean.in.BaseResponseCmd;

import java.util.List;

public class ResponseBalanceTicketResultCmd extends BaseResponseCmd{
	private List<VehicleOrderMsg> msg;

	public List<VehicleOrderMsg> getMsg() {
		return msg;
	}

	public void setMsg(List<VehicleOrderMsg> msg) {
		this.msg = msg;
	}
}
