/*
 * Holds a pushed special-car order: order type and event code as strings, and one msg payload
 * typed as OrderPushInfo. The inner MsgEntity adds order creation and auto-cancel times on top of
 * OrderPushInfo. Because msg is typed as the base class, reading those times from getMsg needs a
 * cast.
 */
package cn.cydevo.bean.in.driver;

public class OrderPushSpecialCar {

    private String orderType;
    private String eventCode;
    private OrderPushInfo msg;

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setMsg(OrderPushInfo msg) {
        this.msg = msg;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getEventCode() {
        return eventCode;
    }

    public OrderPushInfo getMsg() {
        return msg;
    }

    /**
     * A non-static inner class, so each instance is created through an enclosing
     * OrderPushSpecialCar and keeps a reference to it.
     */
    public class MsgEntity extends OrderPushInfo{

        private String orderCreateTime;
        private String orderAutoCancelTime;

        public void setOrderCreateTime(String orderCreateTime) {
            this.orderCreateTime = orderCreateTime;
        }

        public void setOrderAutoCancelTime(String orderAutoCancelTime) {
            this.orderAutoCancelTime = orderAutoCancelTime;
        }

        public String getOrderCreateTime() {
            return orderCreateTime;
        }

        public String getOrderAutoCancelTime() {
            return orderAutoCancelTime;
        }
    }
}
