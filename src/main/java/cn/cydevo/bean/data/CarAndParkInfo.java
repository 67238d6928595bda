/*
 * Pairs one CarInfo with one ParkInfo; the accessors are spelled getCarinfo and setCarinfo with a
 * lower-case i, not after the field names.
 */
package cn.cydevo.bean.data;

public class CarAndParkInfo {

	private CarInfo carInfo;
	private ParkInfo parkInfo;

	public CarInfo getCarinfo() {
		return carInfo;
	}

	public void setCarinfo(CarInfo carinfo) {
		this.carInfo = carinfo;
	}

	public ParkInfo getParkinfo() {
		return parkInfo;
	}

	public void setParkinfo(ParkInfo parkinfo) {
		this.parkInfo = parkinfo;
	}

}
