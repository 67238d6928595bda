/*
 * Three plain string fields with matching getters and setters; none are checked or parsed.
 */
package cn.cydevo.bean.data;

public class VehicleCarDriverInfo {
    private String driver; // 司机姓名
    /**
     * Kept as a single string, so its format and any split into coordinates are left to the
     * reader.
     */
    private String driverGps; // 司机位置
    private String driverId; // 司机id

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getDriverGps() {
        return driverGps;
    }

    public void setDriverGps(String driverGps) {
        this.driverGps = driverGps;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }
}
