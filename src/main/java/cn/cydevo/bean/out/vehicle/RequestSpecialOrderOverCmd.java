/*
 * Has no fields of its own; its constructor only sets eventCode to the server_push
 * end-special-car-order code.
 */
package cn.cydevo.bean.out.vehicle;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 收到司机的订单订座完成指令
 */
public class RequestSpecialOrderOverCmd  extends BaseRequestCmd{
    public RequestSpecialOrderOverCmd() {
        this.eventCode = "server_push_person_end_special_car_order";
    }
}
