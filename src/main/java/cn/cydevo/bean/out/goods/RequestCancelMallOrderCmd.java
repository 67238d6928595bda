/*
 * Holds the order number for a mall order cancel request, with the fixed eventCode set in both
 * constructors.
 */
package cn.cydevo.bean.out.goods;

import cn.cydevo.bean.out.BaseRequestCmd;

public class RequestCancelMallOrderCmd extends BaseRequestCmd {
    private String orderNo;
    public RequestCancelMallOrderCmd(String orderNo) {
        this.orderNo = orderNo;
        this.eventCode = "boring_person_request_cancel_mall_order";
    }

    /**
     * orderNo stays null until setOrderNo is called, but eventCode is set either way.
     */
    public RequestCancelMallOrderCmd() {
        this.eventCode = "boring_person_request_cancel_mall_order";
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
