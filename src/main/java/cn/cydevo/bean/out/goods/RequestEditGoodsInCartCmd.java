/*
 * Describes a change to one cart entry: the entry id, the chosen color specification id and the
 * new quantity, under a fixed eventCode. Both constructors set the eventCode. The no-arg
 * constructor leaves both ids null and goodsNums at 0 until the setters run.
 */
package cn.cydevo.bean.out.goods;

import cn.cydevo.bean.out.BaseRequestCmd;

public class RequestEditGoodsInCartCmd extends BaseRequestCmd{
    private String colorSpecificationId;  // 颜色规格ID
    private String goodsCartId; //  购物车中商品ID
    private int goodsNums;   // 商品数量
    public int getGoodsNums() {
        return goodsNums;
    }

    public void setGoodsNums(int goodsNums) {
        this.goodsNums = goodsNums;
    }

    public String getColorSpecificationId() {
        return colorSpecificationId;
    }

    public void setColorSpecificationId(String colorSpecificationId) {
        this.colorSpecificationId = colorSpecificationId;
    }

    public String getGoodsCartId() {
        return goodsCartId;
    }

    public void setGoodsCartId(String goodsCartId) {
        this.goodsCartId = goodsCartId;
    }

    /**
     * Both leading arguments are Strings, colorSpecificationId first and then goodsCartId, so
     * swapping them compiles without error.
     */
    public RequestEditGoodsInCartCmd(String colorSpecificationId, String goodsCartId,int goodsNums) {
        this.eventCode = "boring_person_request_edit_goods_in_cart";
        this.colorSpecificationId = colorSpecificationId;
        this.goodsCartId = goodsCartId;
        this.goodsNums = goodsNums;
    }

    public RequestEditGoodsInCartCmd() {
        this.eventCode = "boring_person_request_edit_goods_in_cart";
    }

}
