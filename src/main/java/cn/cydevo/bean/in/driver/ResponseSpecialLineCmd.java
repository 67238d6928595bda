/*
 * The special-line response, built on BaseDriverOrderResponseCmd, adding one SpecialLineInfo
 * payload in msg that stays null until setMsg is called.
 */
package cn.cydevo.bean.in.driver;

import cn.cydevo.bean.data.driver.SpecialLineInfo;

public class ResponseSpecialLineCmd extends BaseDriverOrderResponseCmd {

    private SpecialLineInfo msg;

    public SpecialLineInfo getMsg() {
        return msg;
    }

    public void setMsg(SpecialLineInfo msg) {
        this.msg = msg;
    }
}
