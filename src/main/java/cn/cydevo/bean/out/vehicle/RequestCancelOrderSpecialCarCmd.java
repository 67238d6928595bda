/*
 * Cancels a special-car order by its number. The constructor stores the order number and fixes the
 * event code from EventCodes, so no setter call is needed before sending.
 */
package cn.cydevo.bean.out.vehicle;

import cn.cydevo.bean.out.BaseRequestCmd;
import cn.cydevo.configure.EventCodes;

/**
 * 取消专车订单指令
 */
public class RequestCancelOrderSpecialCarCmd extends BaseRequestCmd {
    private String orderNo;

    public RequestCancelOrderSpecialCarCmd(String orderNo) {
        this.eventCode = EventCodes.REQUEST_CANCEL_ORDER_SPECIAL_CAR;
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
