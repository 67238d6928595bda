/*
 * Asks for the outcome of one special-car order, identified by the order number that the
 * constructor stores next to the EventCodes event code.
 */
package cn.cydevo.bean.out.vehicle;

import cn.cydevo.bean.out.BaseRequestCmd;
import cn.cydevo.configure.EventCodes;

/**
 * 请求专车订单结果指令
 */
public class RequestSpecialOrderMsgCmd extends BaseRequestCmd {
    private String orderNo;

    public RequestSpecialOrderMsgCmd(String orderNo) {
        this.eventCode = EventCodes.REQUEST_SPECIAL_CAR_ORDER_RESULT;
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
