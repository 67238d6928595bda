/*
 * The response for a driver confirming that a passenger boarded: BaseResponseCmd plus a single
 * DriverConfirmAboardInfo payload in msg, null until set.
 */
package cn.cydevo.bean.in.driver;

import cn.cydevo.bean.data.driver.DriverConfirmAboardInfo;
import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 司机确认乘客上车
 */

public class ResponseDriverConfirmAboardCmd extends BaseResponseCmd {
    private DriverConfirmAboardInfo msg;

    public DriverConfirmAboardInfo getMsg() {
        return msg;
    }

    public void setMsg(DriverConfirmAboardInfo msg) {
        this.msg = msg;
    }
}
