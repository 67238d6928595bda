/*
 * Has no fields of its own; its constructor only sets eventCode to the server_push
 * start-special-car-order code.
 */
package cn.cydevo.bean.out.vehicle;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 收到司机的订单订座成功指令
 */
public class RequestStartSpecialOrderCmd  extends BaseRequestCmd{
    public RequestStartSpecialOrderCmd() {
        this.eventCode = "server_push_person_start_special_car_order";
    }
}
