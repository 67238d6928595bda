/*
 * Holds a pushed special-line order event: an event code, an integer code and a list typed as
 * OrderPushInfo. The inner MsgEntity extends OrderPushInfo with route and schedule fields.
 * Elements must be checked with instanceof and cast before start point, end point, date, scheduled
 * time or checked seat count can be read.
 */
package cn.cydevo.bean.in.driver;

import java.util.List;

public class OrderPushSpecialLine {

    private String eventCode;
    private int code;
    /**
     * Stored and returned without copying, so the caller and this object share one list.
     */
    private List<OrderPushInfo> msg;

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(List<OrderPushInfo> msg) {
        this.msg = msg;
    }

    public String getEventCode() {
        return eventCode;
    }

    public int getCode() {
        return code;
    }

    public List<OrderPushInfo> getMsg() {
        return msg;
    }

    /**
     * A non-static inner class: creating one needs an enclosing OrderPushSpecialLine instance, and
     * it keeps a reference to that instance.
     */
    public class MsgEntity extends OrderPushInfo{

        private String startPoint;
        private String endPoint;
        private String date;
        private String scheduledTime;
        /**
         * A plain int, so it reads 0 when never set.
         */
        private int checkedSetsNums;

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

        public int getCheckedSetsNums() {
            return checkedSetsNums;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public String getScheduledTime() {
            return scheduledTime;
        }

        public String getDate() {
            return date;
        }

        public String getStartPoint() {
            return startPoint;
        }
    }
}
