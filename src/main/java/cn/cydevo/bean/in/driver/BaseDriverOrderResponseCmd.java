/*
 * Base for driver order responses that adds an orderType string to BaseResponseCmd. The field is
 * public, so callers can also read it directly.
 */
package cn.cydevo.bean.in.driver;

import cn.cydevo.bean.in.BaseResponseCmd;

/**
 * 司机订单响应的基类
 */

public class BaseDriverOrderResponseCmd extends BaseResponseCmd {

    public String orderType;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
