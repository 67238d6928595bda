/*
 * Event wrapping one SpecialLineMsg payload, set through the constructor or setmMsg and read back
 * through getmMsg.
 */
package cn.cydevo.bean.event;

import cn.cydevo.bean.data.SpecialLineMsg;

/**
 * 特殊线路消息体
 */

public class SpecialLineEvent {

    private SpecialLineMsg mMsg;

    public SpecialLineMsg getmMsg() {
        return mMsg;
    }

    public void setmMsg(SpecialLineMsg mMsg) {
        this.mMsg = mMsg;
    }

    public SpecialLineEvent(SpecialLineMsg mMsg) {

        this.mMsg = mMsg;
    }
}
