/*
 * Describes one car as a bean of text fields plus two floats for mileage and battery level; the
 * fields are protected so CarInfoDB can copy them directly, and toString gives a one-line text
 * form.
 */
package cn.cydevo.bean.data;

public class CarInfo {
	protected String lpn;// 车牌号
	protected String carBrand;// 车类型
	protected String modelsID;// 车类型id
	protected String carColor;// 车颜色
	/**
	 * mileage and batteryResidual are floats that start at 0, unlike the String fields, which
	 * start as null.
	 */
	protected float mileage;
	protected float batteryResidual;// 电池剩余容量
	protected String carBluetoothAddress;// 蓝牙地址
	/**
	 * cost4km and cost4time hold text; nothing here converts them or combines them with mileage.
	 */
	protected String cost4km;// 里程计费
	protected String cost4time;// 时间计费
	protected String elpn;// 车牌图
	/**
	 * Coordinates are stored as text, so any distance or map work needs the caller to parse them
	 * first.
	 */
	protected String longitude;// 当前车经度
	protected String latitude;// 当前车纬度
	/**
	 * orderNo is carried along when CarInfoDB copies this object.
	 */
	protected String orderNo;// 订单号

	public float getBatteryResidual() {
		return batteryResidual;
	}

	public void setBatteryResidual(float batteryResidual) {
		this.batteryResidual = batteryResidual;
	}

	public String getCarBluetoothAddress() {
		return carBluetoothAddress;
	}

	public void setCarBluetoothAddress(String carBluetoothAddress) {
		this.carBluetoothAddress = carBluetoothAddress;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public String getCarColor() {
		return carColor;
	}

	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}

	public String getElpn() {
		return elpn;
	}

	public void setElpn(String elpn) {
		this.elpn = elpn;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLpn() {
		return lpn;
	}

	public void setLpn(String lpn) {
		this.lpn = lpn;
	}

	public float getMileage() {
		return mileage;
	}

	public void setMileage(float mileage) {
		this.mileage = mileage;
	}

	public String getModelsID() {
		return modelsID;
	}

	public void setModelsID(String modelsID) {
		this.modelsID = modelsID;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getCost4km() {
		return cost4km;
	}

	public void setCost4km(String cost4km) {
		this.cost4km = cost4km;
	}

	public String getCost4time() {
		return cost4time;
	}

	public void setCost4time(String cost4time) {
		this.cost4time = cost4time;
	}

	@Override
	public String toString() {
		// Lists every field except cost4km and cost4time; a null String field prints as "null".
		return "CarInfo [lpn=" + lpn + ", carBrand=" + carBrand + ", modelsID=" + modelsID + ", carColor=" + carColor + ", mileage=" + mileage + ", batteryResidual=" + batteryResidual + ", carBluetoothAddress=" + carBluetoothAddress + ", elpn=" + elpn + ", longitude=" + longitude + ", latitude=" + latitude + ", orderNo=" + orderNo + "]";
	}
	
}
