/*
 * Request bean for confirming that a passenger got off. It has six string fields (order number,
 * drop-off site, equipment id, event code, type and driver GPS), each with a plain setter and
 * getter. Nothing validates, formats or defaults the values, so the caller must fill every field
 * before the bean is used, and any field left unset stays null.
 */
package cn.cydevo.bean.in.driver;

/**
 * 确认乘客下车请求BEAN
 */

public class ConfirmUserOffIn {

    private String getOffSite;
    private String orderNo;
    private String equipmentId;
    private String eventCode;
    private String type;
    /**
     * Driver position kept as one string in whatever format the caller supplies.
     */
    private String driverGps;

    public void setGetOffSite(String getOffSite) {
        this.getOffSite = getOffSite;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getEquipmentId() {
        return equipmentId;
    }

    public String getEventCode() {
        return eventCode;
    }

    public String getType() {
        return type;
    }

    public String getDriverGps() {
        return driverGps;
    }
}
