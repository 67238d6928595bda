/*
 * The driver login response: it extends BaseResponseCmd with one DriverUserData payload in msg,
 * stored and returned exactly as given.
 */
package cn.cydevo.bean.in.driver;

import cn.cydevo.bean.data.driver.DriverUserData;
import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 返回数据包
 */

public class ResponseDriverLoginResponseCmd extends BaseResponseCmd {

    private DriverUserData msg;

    public DriverUserData getMsg() {
        return msg;
    }

    public void setMsg(DriverUserData msg) {
        this.msg = msg;
    }
}
