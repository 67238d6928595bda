/*
 * Command that pushes a paid order to a driver, holding start time, end time, order number and
 * amount, all as strings filled in by setters after construction.
 */
package cn.cydevo.bean.out.driver;

public class RequestDriverOrderPayCmd extends BaseDriverRequestCmd {
    private String orderEndTime;
    private String orderNo;
    /**
     * The amount is kept as text, so no number format or rounding is applied here.
     */
    private String orderMoney;
    private String orderStartTime;

    /**
     * Unlike the device-id constructor, this one assigns no event code, so the instance has only
     * what the base classes set.
     */
    public RequestDriverOrderPayCmd(){}

    public RequestDriverOrderPayCmd(String equipmentId) {
        this.equipmentId = equipmentId;
        eventCode = "server_push_paid_order_to_driver";
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setOrderStartTime(String orderStartTime) {
        this.orderStartTime = orderStartTime;
    }
    public String getOrderEndTime() {
        return orderEndTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getOrderStartTime() {
        return orderStartTime;
    }
}
