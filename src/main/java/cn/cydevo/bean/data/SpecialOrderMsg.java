/*
 * Holds the running figures of one special order as strings: order time, time cost, mileage,
 * vehicle GPS text and mileage cost.
 */
package cn.cydevo.bean.data;

public class SpecialOrderMsg {
    private String ordertime;
    private String timeCost;
    private String mileage;
    /**
     * One string rather than separate longitude and latitude fields as in ECarInfo, so any split
     * into coordinates happens in the reader.
     */
    private String vehicleGps;
    private String mileageCost;

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getMileageCost() {
        return mileageCost;
    }

    public void setMileageCost(String mileageCost) {
        this.mileageCost = mileageCost;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(String timeCost) {
        this.timeCost = timeCost;
    }

    public String getVehicleGps() {
        return vehicleGps;
    }

    public void setVehicleGps(String vehicleGps) {
        this.vehicleGps = vehicleGps;
    }
}
