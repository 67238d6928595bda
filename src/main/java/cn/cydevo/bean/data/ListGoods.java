/*
 * Extends Goods with the brief fields for one list entry: a single image URI, the residual stock
 * and a details string, each behind a getter and setter.
 */
package cn.cydevo.bean.data;

/**
 *
 * 商品列表简略信息
 */
public class ListGoods extends Goods {
    protected String goodsimguri;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    protected int goodsResidual;
    protected String goodsDetails;


    public String getGoodsimguri() {
        return goodsimguri;
    }

    public void setGoodsimguri(String goodsimguri) {
        this.goodsimguri = goodsimguri;
    }

    public int getGoodsResidual() {
        return goodsResidual;
    }

    public void setGoodsResidual(int goodsResidual) {
        this.goodsResidual = goodsResidual;
    }

    public String getGoodsDetails() {
        return goodsDetails;
    }

    public void setGoodsDetails(String goodsDetails) {
        this.goodsDetails = goodsDetails;
    }


}
