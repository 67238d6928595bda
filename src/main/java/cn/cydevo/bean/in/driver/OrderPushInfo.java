package cn.cydevo.bean.in.driver;

import cn.cydevo.bean.data.driver.BaseDrvierOrderInfo;

/**
 * 推送给司机的订单的公共部分（orderNo、userPhone、orderState），即 BaseDrvierOrderInfo
 */
public class OrderPushInfo extends BaseDrvierOrderInfo {

}
