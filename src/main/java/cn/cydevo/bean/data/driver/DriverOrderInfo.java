package cn.cydevo.bean.data.driver;

/**
 * 乘客取消订单时推送给司机的订单
 */
public class DriverOrderInfo extends BaseDrvierOrderInfo {

}
