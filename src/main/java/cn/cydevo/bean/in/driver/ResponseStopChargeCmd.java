/*
 * The stop-charging response: BaseResponseCmd plus a DriverStopChargeInfo payload. The payload is
 * exposed as chargeInfo rather than msg, so its accessors are getChargeInfo and setChargeInfo.
 */
package cn.cydevo.bean.in.driver;

import cn.cydevo.bean.data.driver.DriverStopChargeInfo;
import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 订单停止计费
 */

public class ResponseStopChargeCmd extends BaseResponseCmd {
    private DriverStopChargeInfo chargeInfo;

    public DriverStopChargeInfo getChargeInfo() {
        return chargeInfo;
    }

    public void setChargeInfo(DriverStopChargeInfo chargeInfo) {
        this.chargeInfo = chargeInfo;
    }
}
