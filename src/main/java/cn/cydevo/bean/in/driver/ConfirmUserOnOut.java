/*
 * Reply bean for the boarding confirmation: an eventCode, an int result code and a MsgEntity whose
 * only value is the int reportDelay.
 */
package cn.cydevo.bean.in.driver;

/**
 * 确认乘客上车返回BEAN
 */

public class ConfirmUserOnOut {


    /**
     * eventCode : confirmUserOn
     * code : 1
     * msg : {"reportDelay":20}
     */

    private String eventCode;
    /**
     * A primitive int, so a code that is never set reads as 0 instead of null.
     */
    private int code;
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

    public static class MsgEntity {
        /**
         * reportDelay : 20
         */

        private int reportDelay;

        public void setReportDelay(int reportDelay) {
            this.reportDelay = reportDelay;
        }

        /**
         * Returns 0 when reportDelay was never set, since the field is a primitive int; this class
         * fixes no unit for it.
         */
        public int getReportDelay() {
            return reportDelay;
        }
    }
}
