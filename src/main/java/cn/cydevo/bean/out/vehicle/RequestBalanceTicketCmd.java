/*
 * Carries a ticket payment request: the OrderNo entries waiting for payment and a payment method
 * string, with eventCode set in the only constructor.
 */
package cn.cydevo.bean.out.vehicle;

import cn.cydevo.bean.data.OrderNo;
import cn.cydevo.bean.out.BaseRequestCmd;

import java.util.List;

/**
 * 付款指令
 */
public class RequestBalanceTicketCmd extends BaseRequestCmd{
    private List<OrderNo> orderNos;// 等待支付的订单列表
    private String payment;// 支付方式
    /**
     * Stores both arguments as given, so the list reference is shared with the caller rather than
     * copied.
     */
    public RequestBalanceTicketCmd(List<OrderNo> orderNos, String payment) {
        this.eventCode = "boring_person_request_balance_ticket";
        this.orderNos = orderNos;
        this.payment = payment;
    }

    public List<OrderNo> getOrderNos() {

        return orderNos;
    }

    public void setOrderNos(List<OrderNo> orderNos) {
        this.orderNos = orderNos;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

}
