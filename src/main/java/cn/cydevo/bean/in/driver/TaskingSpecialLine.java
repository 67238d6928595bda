/*
 * Holds a special-line task event: an event code and a list of MsgEntity rows. Each row has an
 * order number, creation time, user phone, order state and auto-cancel time, all as strings.
 * Getters and setters pass values through unchanged, and anything never set reads as null.
 */
package cn.cydevo.bean.in.driver;

import java.util.List;

public class TaskingSpecialLine {

    private String eventCode;
    /**
     * The list reference is kept and returned as given, so edits made through either side are seen
     * by both.
     */
    private List<MsgEntity> msg;

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setMsg(List<MsgEntity> msg) {
        this.msg = msg;
    }

    public String getEventCode() {
        return eventCode;
    }

    public List<MsgEntity> getMsg() {
        return msg;
    }

    /**
     * Static nested and standalone, unlike OrderPushSpecialCar.MsgEntity, which has the same two
     * time fields but extends OrderPushInfo. Both times are kept as raw strings and never parsed.
     */
    public static class MsgEntity {

        private String orderNo;
        private String orderCreateTime;
        private String userPhone;
        private String orderState;
        private String orderAutoCancelTime;

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderCreateTime(String orderCreateTime) {
            this.orderCreateTime = orderCreateTime;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public void setOrderAutoCancelTime(String orderAutoCancelTime) {
            this.orderAutoCancelTime = orderAutoCancelTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderCreateTime() {
            return orderCreateTime;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getOrderState() {
            return orderState;
        }

        public String getOrderAutoCancelTime() {
            return orderAutoCancelTime;
        }
    }
}
