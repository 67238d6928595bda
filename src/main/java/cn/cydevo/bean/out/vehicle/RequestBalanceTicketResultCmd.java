/*
 * Carries the OrderNo entries whose ticket payment result is requested, under a fixed eventCode.
 */
package cn.cydevo.bean.out.vehicle;

import cn.cydevo.bean.data.OrderNo;
import cn.cydevo.bean.out.BaseRequestCmd;

import java.util.List;

/**
 * 确认支付的结果
 */
public class RequestBalanceTicketResultCmd extends BaseRequestCmd{
    private List<OrderNo> orderNos;

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * this object.
     */
    public RequestBalanceTicketResultCmd(List<OrderNo> orderNos) {
        this.eventCode = "boring_person_request_balance_ticket_result";
        this.orderNos = orderNos;
    }

    public List<OrderNo> getOrderNos() {

        return orderNos;
    }

    public void setOrderNos(List<OrderNo> orderNos) {
        this.orderNos = orderNos;
    }
}
