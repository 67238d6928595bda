/*
 * Goods list request with no parameters. Its constructor only sets the literal event code.
 */
package cn.cydevo.bean.out.goods;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 请求商品列表指令
 */
public class RequestGoodsListCmd extends BaseRequestCmd {

    public RequestGoodsListCmd() {
        this.eventCode = "boring_person_request_goods_list";
    }

}
