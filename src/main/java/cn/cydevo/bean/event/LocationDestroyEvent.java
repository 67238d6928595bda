/*
 * Event holding one message string that the constructor sets and getMsg returns.
 */
package cn.cydevo.bean.event;

/**
 * 地图释放的消息
 */

public class LocationDestroyEvent {

    private String mMsg;

    public LocationDestroyEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
