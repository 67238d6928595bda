/*
 * Holds the order number for a mall order status request. The single constructor requires orderNo
 * and sets the fixed eventCode; there is no no-arg form.
 */
package cn.cydevo.bean.out.goods;

import cn.cydevo.bean.out.BaseRequestCmd;

public class RequestMallOrderStatusCmd extends BaseRequestCmd {
    private String orderNo;

    public RequestMallOrderStatusCmd(String orderNo) {
        this.orderNo = orderNo;
        this.eventCode = "boring_person_request_mall_order_status";
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
