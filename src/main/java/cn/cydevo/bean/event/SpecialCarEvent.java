/*
 * Event wrapping one SpecialCarAllInfo payload, set through the constructor or setmMsg and read
 * back through getmMsg.
 */
package cn.cydevo.bean.event;

import cn.cydevo.bean.in.vehicle.SpecialCarAllInfo;

public class SpecialCarEvent {

    private SpecialCarAllInfo mMsg;

    public SpecialCarAllInfo getmMsg() {
        return mMsg;
    }

    public void setmMsg(SpecialCarAllInfo mMsg) {
        this.mMsg = mMsg;
    }

    public SpecialCarEvent(SpecialCarAllInfo mMsg) {

        this.mMsg = mMsg;
    }
}
