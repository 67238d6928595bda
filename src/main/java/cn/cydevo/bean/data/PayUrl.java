package cn.cydevo.bean.data;

/**
 * 结算专线票/专车订单时返回的支付信息；客户端目前不读取其中任何内容。
 */
public class PayUrl {

}
