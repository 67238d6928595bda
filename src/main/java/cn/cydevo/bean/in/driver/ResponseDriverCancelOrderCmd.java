/*
 * The driver order-cancel response: BaseResponseCmd plus one DriverOrderInfo payload held in msg,
 * which is null until setMsg is called.
 */
package cn.cydevo.bean.in.driver;

import cn.cydevo.bean.data.driver.DriverOrderInfo;
import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 司机取消订单返回
 */

public class ResponseDriverCancelOrderCmd extends BaseResponseCmd {
  private DriverOrderInfo msg;

    public DriverOrderInfo getMsg() {
        return msg;
    }

    public void setMsg(DriverOrderInfo msg) {
        this.msg = msg;
    }
}
