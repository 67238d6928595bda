/*
 * Pairs a driver's DriverUserInfo with a VehicleInfo as two independent references. Either one may
 * be null, and each setter stores the object reference it is given.
 */
package cn.cydevo.bean.data.driver;

/**
 * 司机个人信息
 */
public class DriverUserData {
    private DriverUserInfo userInfo;
    private VehicleInfo vehicleInfo;

    public DriverUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(DriverUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }
}
