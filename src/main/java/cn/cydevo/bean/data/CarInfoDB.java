/*
 * Copies a CarInfo field by field and stamps the copy with MyApplication.curUUID as read at
 * construction.
 */
package cn.cydevo.bean.data;

import cn.cydevo.app.MyApplication;

public class CarInfoDB extends CarInfo{
	private String uuId;
	
	public CarInfoDB(CarInfo data){
		// A null source leaves every inherited field at its default, and a field added to CarInfo
		// stays at its default here unless a line is added below.
		if(data!=null){
			this.lpn=data.getLpn();
			this.carBrand=data.getCarBrand();
			this.modelsID=data.getModelsID();
			this.carColor=data.getCarColor();
			this.mileage=data.getMileage();
			this.batteryResidual=data.getBatteryResidual();
			this.carBluetoothAddress=data.getCarBluetoothAddress();
			this.cost4km=data.getCost4km();
			this.cost4time=data.getCost4time();
			this.elpn=data.getElpn();
			this.longitude=data.getLongitude();
			this.latitude=data.getLatitude();
			this.orderNo=data.getOrderNo();
		}
		this.uuId=MyApplication.curUUID;
	}
	
	public CarInfoDB(){
		this.uuId=MyApplication.curUUID;
	}
	
	public String getUuId() {
		return uuId;
	}
	
	public void setUuId(String uuId) {
		this.uuId = uuId;
	}
}
