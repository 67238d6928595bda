/*
 * Carries a pushed event for common-line orders: an event code, an integer code and a list of
 * order rows, each row a MsgEntity. The outer object and each row are filled only through setters
 * and read back through getters. Nothing is checked, converted or defaulted beyond Java's own
 * defaults, which are null for strings and the list and 0 for ints.
 */
package cn.cydevo.bean.in.driver;

import java.util.List;

public class OrderPushCommonLine {

    private String eventCode;
    private int code;
    /**
     * The setter stores and the getter returns the same list reference. Changes a caller makes to
     * that list after setMsg, or to the list it got from getMsg, therefore show in this object.
     */
    private List<MsgEntity> msg;

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(List<MsgEntity> msg) {
        this.msg = msg;
    }

    public String getEventCode() {
        return eventCode;
    }

    public int getCode() {
        return code;
    }

    public List<MsgEntity> getMsg() {
        return msg;
    }

    /**
     * A static nested class, so rows are built without an outer instance. Its eight fields match
     * TaskingCommonLine.MsgEntity field for field, but the two are distinct types and neither can
     * be assigned to the other.
     */
    public static class MsgEntity {

        private String startPoint;
        private String endPoint;
        private String date;
        private String scheduledTime;
        /**
         * A plain int, so a row whose setter was never called reports 0 here.
         */
        private int checkedSetsNums;
        private String userPhone;
        private String orderState;
        private String orderNo;

        public void setStartPoint(String startPoint) {
            this.startPoint = startPoint;
        }

        public void setEndPoint(String endPoint) {
            this.endPoint = endPoint;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setScheduledTime(String scheduledTime) {
            this.scheduledTime = scheduledTime;
        }

        public void setCheckedSetsNums(int checkedSetsNums) {
            this.checkedSetsNums = checkedSetsNums;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getStartPoint() {
            return startPoint;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public String getDate() {
            return date;
        }

        public String getScheduledTime() {
            return scheduledTime;
        }

        public int getCheckedSetsNums() {
            return checkedSetsNums;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getOrderState() {
            return orderState;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }
}
