/*
 * Bundles a VehicleCarDriverInfo and a VehicleInfo from the driver package into one object, each
 * reachable through its own getter and setter.
 */
package cn.cydevo.bean.data;

import cn.cydevo.bean.data.driver.VehicleInfo;

public class VehicleCarAndDriverInfo {
    private VehicleCarDriverInfo vehicleCarDriverInfo;
    /**
     * Both references start null and are set independently, so either one may be missing when
     * read.
     */
    private VehicleInfo vehicleInfo;

    public VehicleCarDriverInfo getVehicleCarDriverInfo() {
        return vehicleCarDriverInfo;
    }

    public void setVehicleCarDriverInfo(VehicleCarDriverInfo vehicleCarDriverInfo) {
        this.vehicleCarDriverInfo = vehicleCarDriverInfo;
    }

    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }
}
