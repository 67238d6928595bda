/*
 * The order payment response: BaseResponseCmd plus a DriverOrderPayInfo payload. The payload is
 * exposed as driverOrderPayInfo rather than msg, unlike most sibling response classes.
 */
package cn.cydevo.bean.in.driver;

import cn.cydevo.bean.data.driver.DriverOrderPayInfo;
import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 订单支付
 */

public class ResponseOrderPayCmd extends BaseResponseCmd {
    private DriverOrderPayInfo driverOrderPayInfo;

    public DriverOrderPayInfo getDriverOrderPayInfo() {
        return driverOrderPayInfo;
    }

    public void setDriverOrderPayInfo(DriverOrderPayInfo driverOrderPayInfo) {
        this.driverOrderPayInfo = driverOrderPayInfo;
    }
}
