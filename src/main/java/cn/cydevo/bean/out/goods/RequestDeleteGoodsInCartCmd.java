/*
 * Holds the id of the cart entry to remove from the cart, together with a fixed eventCode.
 */
package cn.cydevo.bean.out.goods;

import cn.cydevo.bean.out.BaseRequestCmd;

public class RequestDeleteGoodsInCartCmd extends BaseRequestCmd {
    private String goodsCartId;

    public RequestDeleteGoodsInCartCmd(String goodsCartId) {
        this.eventCode = "boring_person_request_delete_goods_in_cart";
        this.goodsCartId = goodsCartId;
    }

    /**
     * This no-arg form is for setter-based filling: goodsCartId stays null until setGoodsCartId is
     * called, while eventCode is set as in the other constructor.
     */
    public RequestDeleteGoodsInCartCmd() {
        this.eventCode = "boring_person_request_delete_goods_in_cart";
    }

    public String getGoodsCartId() {
        return goodsCartId;
    }

    public void setGoodsCartId(String goodsCartId) {
        this.goodsCartId = goodsCartId;
    }
}
