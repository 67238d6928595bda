/*
 * The charter response. It extends BaseDriverOrderResponseCmd rather than BaseResponseCmd
 * directly, and adds one SpecialCarInfo payload in msg.
 */
package cn.cydevo.bean.in.driver;

import cn.cydevo.bean.data.driver.SpecialCarInfo;

/**
 * 包车返回
 */

public class ResponseSpecialCarCmd extends BaseDriverOrderResponseCmd {
    private SpecialCarInfo msg;

    public SpecialCarInfo getMsg() {
        return msg;
    }

    public void setMsg(SpecialCarInfo msg) {
        this.msg = msg;
    }
}
