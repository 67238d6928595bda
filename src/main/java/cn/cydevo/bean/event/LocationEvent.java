/*
 * Event carrying one message string, given at construction and read by getMsg.
 */
package cn.cydevo.bean.event;

/**
 * 定位结果的消息体
 */

public class LocationEvent {

    private String mMsg;

    public LocationEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
