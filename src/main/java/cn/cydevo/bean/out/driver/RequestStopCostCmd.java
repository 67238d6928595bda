/*
 * Driver command confirming that a passenger got off and stopping the charge. It holds the order
 * number, drop-off site, extra cost and driver GPS as strings filled in by setters.
 */
package cn.cydevo.bean.out.driver;

/**
 * 请求司机型的车辆停费
 */
public class RequestStopCostCmd extends BaseDriverRequestCmd {
    private String orderNo;
    private String getOffSite;
    /**
     * The extra cost is text; no parsing or range check happens here.
     */
    private String otherCost;
    private String driverGps;
    public RequestStopCostCmd(String equipmentId){
        this.equipmentId = equipmentId;
        eventCode = "driver_person_request_confirm_person_get_off";
    }
    /**
     * Assigns no event code; only the device-id constructor sets the get-off event, so an instance
     * built this way carries only what the base classes set.
     */
    public RequestStopCostCmd(){}


    public void setGetOffSite(String getOffSite) {
        this.getOffSite = getOffSite;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOtherCost(String otherCost) {
        this.otherCost = otherCost;
    }

    public void setDriverGps(String driverGps) {
        this.driverGps = driverGps;
    }

    public String getGetOffSite() {
        return getOffSite;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOtherCost() {
        return otherCost;
    }

    public String getDriverGps() {
        return driverGps;
    }


}
