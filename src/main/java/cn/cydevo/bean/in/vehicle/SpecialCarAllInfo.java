/*
 * Plain holder grouping three parts of one special-car record: driver, order and vehicle info,
 * each with its own getter and setter. It is the msg payload of ResponseOrderSpecialCarCmd, and
 * any part not set stays null.
 */
package cn.cydevo.bean.in.vehicle;

import cn.cydevo.bean.data.SpecialCarDriverInfo;
import cn.cydevo.bean.data.SpecialCarOrderInfo;
import cn.cydevo.bean.data.SpecialCarVehicleInfo;

public class SpecialCarAllInfo {
	private SpecialCarDriverInfo driverInfo;
	private SpecialCarOrderInfo orderInfo;
	private SpecialCarVehicleInfo vehicleInfo;

	public SpecialCarDriverInfo getDriverInfo() {
		return driverInfo;
	}

	public void setDriverInfo(SpecialCarDriverInfo driverInfo) {
		this.driverInfo = driverInfo;
	}

	public SpecialCarOrderInfo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(SpecialCarOrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	public SpecialCarVehicleInfo getVehicleInfo() {
		return vehicleInfo;
	}

	public void setVehicleInfo(SpecialCarVehicleInfo vehicleInfo) {
		this.vehicleInfo = vehicleInfo;
	}
}
