/*
 * Mall-order payment request. The constructor takes the order number and payment method and fixes
 * the literal event code, so the object can be sent as soon as it is built. Neither value is
 * checked here.
 */
package cn.cydevo.bean.out.goods;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 商城订单支付指令
 */
public class RequestPayGoodsOrderCmd extends BaseRequestCmd {
    private String orderNo;
    private String payment;// 支付方式

    public RequestPayGoodsOrderCmd(String orderNo, String payment) {
        this.eventCode = "boring_pay_person_request_money_balance_goods";
        this.orderNo = orderNo;
        this.payment = payment;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }
}
