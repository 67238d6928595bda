/*
 * Bean for an order-check reply: an eventCode string plus a list of MsgEntity records, one per
 * order. Each MsgEntity is a flat holder of order fields. All of them are strings except
 * passengerVote, an int that reads 0 when never set. Nothing is filled at construction, so every
 * getter returns null (or 0) until the matching setter runs. CheckOrderCmd reuses MsgEntity for
 * its own msg list.
 */
package cn.cydevo.bean.in.driver;

import java.util.List;

/**
 * 校验订单BEAN
 */

public class CheckOrder {

    private String eventCode;

    /**
     * Order records of the reply. The field is null until setMsg is called, and getMsg returns the
     * same list instance that was passed to the setter.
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
     * Static, so instances need no enclosing CheckOrder; CheckOrderCmd declares its list with this
     * type.
     */
    public static class MsgEntity {
        private String mileage;
        /**
         * An int, unlike every other field here, so an absent value reads as 0 rather than null,
         * and a zero vote cannot be told apart from a missing one.
         */
        private int passengerVote;
        private String orderState;
        private String orderNo;
        private String endPoint;
        private String orderType;
        private String userPhone;
        private String orderMoney;
        private String endTime;
        private String startPoint;

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public void setPassengerVote(int passengerVote) {
            this.passengerVote = passengerVote;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setEndPoint(String endPoint) {
            this.endPoint = endPoint;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public void setOrderMoney(String orderMoney) {
            this.orderMoney = orderMoney;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStartPoint(String startPoint) {
            this.startPoint = startPoint;
        }

        public int getPassengerVote() {
            return passengerVote;
        }

        public String getOrderState() {
            return orderState;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getOrderMoney() {
            return orderMoney;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartPoint() {
            return startPoint;
        }
    }
}
