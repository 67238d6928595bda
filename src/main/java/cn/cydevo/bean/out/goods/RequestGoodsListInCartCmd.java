/*
 * Requests the list of goods in the cart, tagged with a screen type and a fixed eventCode.
 */
package cn.cydevo.bean.out.goods;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 购物车中商品的列表
 */
public class RequestGoodsListInCartCmd extends BaseRequestCmd {
    /**
     * Uses the screen type the caller passes in, whereas the no-arg form copies
     * MyApplication.screenType. No accessor exposes the field.
     */
    public RequestGoodsListInCartCmd(String screenType) {
        this.screenType = screenType;
        this.eventCode = "boring_person_request_goods_list_in_cart";
    }
    public RequestGoodsListInCartCmd() {
        this.screenType = MyApplication.screenType;
        this.eventCode = "boring_person_request_goods_list_in_cart";
    }
    private String screenType;
}
