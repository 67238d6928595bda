/*
 * Holds a common-line task event: an integer order type, an event code and a list of order rows as
 * MsgEntity. Data goes in through setters and comes out through getters unchanged. Unset strings
 * and the list stay null, and orderType stays 0.
 */
package cn.cydevo.bean.in.driver;

import java.util.List;

public class TaskingCommonLine {

    /**
     * An int here, whereas OrderPushSpecialCar keeps orderType as a String, so values cannot move
     * between the two without conversion.
     */
    private int orderType;
    private String eventCode;
    /**
     * Shared by reference with callers of setMsg and getMsg; no copy is made.
     */
    private List<MsgEntity> msg;

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setMsg(List<MsgEntity> msg) {
        this.msg = msg;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getEventCode() {
        return eventCode;
    }

    public List<MsgEntity> getMsg() {
        return msg;
    }

    /**
     * A static nested row type whose eight fields mirror OrderPushCommonLine.MsgEntity field for
     * field. The two are separate classes, so a row of one type cannot be put into the other's
     * list.
     */
    public static class MsgEntity {

        private String startPoint;
        private String endPoint;
        private String date;
        private String scheduledTime;
        /**
         * A plain int, so it is 0 when the setter was never called.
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
