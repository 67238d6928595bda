/*
 * Reply bean for the drop-off confirmation: an eventCode, an int result code and a MsgEntity. The
 * MsgEntity holds the trip's start and end times, mileage and cost parts. Every MsgEntity value is
 * a string, so any arithmetic on them needs explicit parsing by the caller.
 */
package cn.cydevo.bean.in.driver;

/**
 * 确认乘客下车返回BEAN
 */

public class ConfirmUserOffOut {


    /**
     * eventCode : confirmUserOff
     * code : 1
     * msg : {"orderEndTime":"2017-10-18 14:51:50","mileage":"1","otherCost":"1","timeCost":"1","mileageCost":"2","orderStartTime":"2017-10-18 13:51:50"}
     */

    private String eventCode;
    /**
     * A primitive int, so a code that is never set reads as 0 rather than null.
     */
    private int code;
    /**
     * Null until setMsg runs, so check it before reading the trip figures.
     */
    private MsgEntity msg;

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(MsgEntity msg) {
        this.msg = msg;
    }

    public String getEventCode() {
        return eventCode;
    }

    public int getCode() {
        return code;
    }

    public MsgEntity getMsg() {
        return msg;
    }

    /**
     * Static nested, so it can be created on its own. It holds the trip summary, with both
     * timestamps kept as text in the form the sample above shows.
     */
    public static class MsgEntity {
        /**
         * orderEndTime : 2017-10-18 14:51:50
         * mileage : 1
         * otherCost : 1
         * timeCost : 1
         * mileageCost : 2
         * orderStartTime : 2017-10-18 13:51:50
         */

        private String orderEndTime;
        /**
         * Mileage and the three cost fields are strings, so comparing or adding them needs parsing
         * first. Compared as text, "10" sorts before "2".
         */
        private String mileage;
        private String otherCost;
        private String timeCost;
        private String mileageCost;
        private String orderStartTime;

        public void setOrderEndTime(String orderEndTime) {
            this.orderEndTime = orderEndTime;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public void setOtherCost(String otherCost) {
            this.otherCost = otherCost;
        }

        public void setTimeCost(String timeCost) {
            this.timeCost = timeCost;
        }

        public void setMileageCost(String mileageCost) {
            this.mileageCost = mileageCost;
        }

        public void setOrderStartTime(String orderStartTime) {
            this.orderStartTime = orderStartTime;
        }

        public String getOrderEndTime() {
            return orderEndTime;
        }

        public String getMileage() {
            return mileage;
        }

        public String getOtherCost() {
            return otherCost;
        }

        public String getTimeCost() {
            return timeCost;
        }

        public String getMileageCost() {
            return mileageCost;
        }

        public String getOrderStartTime() {
            return orderStartTime;
        }
    }
}
