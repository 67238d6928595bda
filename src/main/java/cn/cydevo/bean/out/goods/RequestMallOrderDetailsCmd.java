/*
 * Holds the order number of the mall order whose details are requested, with eventCode fixed in
 * both constructors.
 */
package cn.cydevo.bean.out.goods;

import cn.cydevo.bean.out.BaseRequestCmd;

public class RequestMallOrderDetailsCmd extends BaseRequestCmd {
    private String orderNo;

    public RequestMallOrderDetailsCmd(String orderNo) {
        this.orderNo = orderNo;
        this.eventCode = "boring_person_request_mall_order_details";
    }

    /**
     * orderNo stays null here until setOrderNo is called.
     */
    public RequestMallOrderDetailsCmd() {
        this.eventCode = "boring_person_request_mall_order_details";
    }


    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
