/*
 * Requests the running cost of one special-car order. The order number given to the constructor is
 * the only field besides the EventCodes event code.
 */
package cn.cydevo.bean.out.vehicle;

import cn.cydevo.bean.out.BaseRequestCmd;
import cn.cydevo.configure.EventCodes;

/**
 * 请求专车行程费用指令
 */
public class RequestSpecialOrderMoneyListCmd extends BaseRequestCmd {
    private String orderNo;

    public RequestSpecialOrderMoneyListCmd(String orderNo) {
        this.eventCode = EventCodes.REQUEST_SPECIAL_CAR_RUNNING_COST;
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
