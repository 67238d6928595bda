package cn.cydevo.bean.data;

/**
 * 取消专车订单时返回的信息；客户端目前不读取其中任何内容。
 */
public class SpecialCarCAcelTicket {

}
