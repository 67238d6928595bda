/*
 * Request bean for confirming that a passenger boarded. It holds order number, boarding site,
 * equipment id, event code, type and driver GPS, all strings with plain setters and getters. It
 * mirrors ConfirmUserOffIn, with aboardSite in place of getOffSite. No field is checked or
 * defaulted, so any left unset stays null.
 */
package cn.cydevo.bean.in.driver;

/**
 * 确认乘客上车请求BEAN
 */

public class ConfirmUserOnIn {

    private String orderNo;
    private String aboardSite;
    private String equipmentId;
    private String eventCode;
    private String type;
    /**
     * Driver position kept as one string in whatever format the caller supplies.
     */
    private String driverGps;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setAboardSite(String aboardSite) {
        this.aboardSite = aboardSite;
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

    public String getOrderNo() {
        return orderNo;
    }

    public String getAboardSite() {
        return aboardSite;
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
