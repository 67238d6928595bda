package cn.cydevo.bean.data;

/**
 * 订单号 {orderNo}。与 OrderNoMsg 是同一份数据（OrderNoMsg 另带 isSupplement），所以直接沿用它。
 */
public class OrderNo extends OrderNoMsg {

}
