/*
 * Adds one ParkInfo alongside the CarInfo inherited from FullInfo.
 */
package cn.cydevo.bean.data;

public class SubFullParkPointInfo extends FullInfo {
    private ParkInfo parkInfo;

    public ParkInfo getParkInfo() {
        return parkInfo;
    }

    public void setParkInfo(ParkInfo parkInfo) {
        this.parkInfo = parkInfo;
    }
}
