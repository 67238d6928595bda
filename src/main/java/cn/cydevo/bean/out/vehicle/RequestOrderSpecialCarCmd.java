/*
 * Reservation request for a special car that identifies the target only by driver id. The
 * constructor sets that id and the EventCodes event code together.
 */
package cn.cydevo.bean.out.vehicle;

import cn.cydevo.bean.out.BaseRequestCmd;
import cn.cydevo.configure.EventCodes;

/**
 * 预约专车指令（预约接车司机ID）
 */
public class RequestOrderSpecialCarCmd extends BaseRequestCmd {
    private String driverId;

    public RequestOrderSpecialCarCmd(String driverId) {
        this.eventCode = EventCodes.REQUEST_ORDER_SPECIAL_CAR;
        this.driverId = driverId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }
}
