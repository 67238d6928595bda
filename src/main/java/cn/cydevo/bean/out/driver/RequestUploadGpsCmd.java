/*
 * Driver command that uploads a GPS position together with lpn, order number and user id. The
 * device-id constructor sets the upload event code, and the four fields are filled in afterwards
 * through setters.
 */
package cn.cydevo.bean.out.driver;

/**
 * 请求上传gps
 */
public class RequestUploadGpsCmd extends BaseDriverRequestCmd {
    private String lpn;
    private String orderNo;
    private String userid;
    private String driverGps;
    public RequestUploadGpsCmd(String equipmentId){
        this.equipmentId = equipmentId;
        eventCode = "driver_person_shoot_gps_to_server";
    }
    /**
     * Leaves eventCode as the base classes left it, because only the device-id constructor assigns
     * the upload event.
     */
    public RequestUploadGpsCmd(){}

    public void setLpn(String lpn) {
        this.lpn = lpn;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setDriverGps(String driverGps) {
        this.driverGps = driverGps;
    }

    public String getLpn() {
        return lpn;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUserid() {
        return userid;
    }

    public String getDriverGps() {
        return driverGps;
    }

}
