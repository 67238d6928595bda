/*
 * Payment request for a special-car order, with the event code taken from EventCodes. The
 * constructor takes payment before orderNo, the reverse of the mall-order payment request, so
 * check the argument order when calling it.
 */
package cn.cydevo.bean.out.vehicle;

import cn.cydevo.bean.out.BaseRequestCmd;
import cn.cydevo.configure.EventCodes;

/**
 * 专车订单付款指令
 */
public class RequestBanlanceSpecialOrderCmd extends BaseRequestCmd {
    private String payment;// 支付方式
    private String orderNo;

    public RequestBanlanceSpecialOrderCmd(String payment, String orderNo) {
        this.eventCode = EventCodes.REQUEST_BALANCE_SPECIAL_CAR_ORDER;
        this.payment = payment;
        this.orderNo = orderNo;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
