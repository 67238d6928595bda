/*
 * Request bean reporting one car's status snapshot: position, speed, mileage, battery, charge and
 * door state, signal and order id, all as strings. It sets no eventCode of its own and has only
 * the implicit constructor, so the event code is whatever BaseCmd gives it or a caller assigns.
 * The equipment id and type still come from BaseRequestCmd.
 */
package cn.cydevo.bean.out;

public class RequestCarGpsCmd extends BaseRequestCmd {
	private String lpn;
	private String identityNo;
	/**
	 * Latitude and longitude are separate strings here, while other requests such as
	 * RequestOrderECarByLpnCmd take a single gps string.
	 */
	private String latitude;
	private String longitude;
	/**
	 * The numeric readings from here down are strings, so units and format are left to whoever
	 * fills them in.
	 */
	private String speed;
	private String enduranceMileage;
	private String restBattery;
	private String chargeStatus;
	private String doorStatus;
	private String totalRunMileage;
	private String carSignal;
	private String orderId;

	public String getLpn() {
		return lpn;
	}

	public void setLpn(String lpn) {
		this.lpn = lpn;
	}

	public String getIdentityNo() {
		return identityNo;
	}

	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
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

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getEnduranceMileage() {
		return enduranceMileage;
	}

	public void setEnduranceMileage(String enduranceMileage) {
		this.enduranceMileage = enduranceMileage;
	}

	public String getRestBattery() {
		return restBattery;
	}

	public void setRestBattery(String restBattery) {
		this.restBattery = restBattery;
	}

	public String getChargeStatus() {
		return chargeStatus;
	}

	public void setChargeStatus(String chargeStatus) {
		this.chargeStatus = chargeStatus;
	}

	public String getDoorStatus() {
		return doorStatus;
	}

	public void setDoorStatus(String doorStatus) {
		this.doorStatus = doorStatus;
	}

	public String getTotalRunMileage() {
		return totalRunMileage;
	}

	public void setTotalRunMileage(String totalRunMileage) {
		this.totalRunMileage = totalRunMileage;
	}

	public String getCarSignal() {
		return carSignal;
	}

	public void setCarSignal(String carSignal) {
		this.carSignal = carSignal;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
