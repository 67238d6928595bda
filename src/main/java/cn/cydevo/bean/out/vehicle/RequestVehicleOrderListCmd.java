/*
 * Has no payload beyond eventCode, which its constructor sets to the ticket order list code.
 */
package cn.cydevo.bean.out.vehicle;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 行车票订单列表指令
 */
public class RequestVehicleOrderListCmd extends BaseRequestCmd{
    public RequestVehicleOrderListCmd() {
        this.eventCode = "boring_person_request_ticket_order_list";
    }
}
