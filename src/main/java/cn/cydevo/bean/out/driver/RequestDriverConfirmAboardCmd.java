/*
 * Driver command confirming that a passenger has boarded, holding the driver GPS text, the
 * boarding site and the order number alongside the inherited device id. There is only one
 * constructor, so every instance gets its event code and all four values when it is created. The
 * setters can later replace the three fields of its own.
 */
package cn.cydevo.bean.out.driver;

/**
 * 请求车辆接客
 */
public class RequestDriverConfirmAboardCmd extends BaseDriverRequestCmd {
    private String driverGps;
    private String aboardSite;
    private String orderNo;
    public RequestDriverConfirmAboardCmd(String equipmentId, String driverGps, String aboardSite, String orderNo){
        this.equipmentId = equipmentId;
        this.driverGps = driverGps;
        this.aboardSite = aboardSite;
        this.orderNo = orderNo;
        eventCode = "driver_person_request_confirm_person_aboard";
    }

    public String getDriverGps() {
        return driverGps;
    }

    public void setDriverGps(String driverGps) {
        this.driverGps = driverGps;
    }

    public String getAboardSite() {
        return aboardSite;
    }

    public void setAboardSite(String aboardSite) {
        this.aboardSite = aboardSite;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
