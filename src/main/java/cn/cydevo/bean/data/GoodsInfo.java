/*
 * Extends Goods with the detail-view data for one item: details text, residual stock, parameters,
 * promotion lines, header images, specifications and a comment count. All state sits in plain
 * fields behind getters and setters. The list setters store the caller's list reference, not a
 * copy, so later changes to that list show through the getter.
 */
package cn.cydevo.bean.data;

import java.util.List;

/**
 *
 * 商品详细信息
 */
public class GoodsInfo extends Goods {
    protected String goodsDetails;
    protected int goodsResidual;
    private String goodsparameters;
    /**
     * Null until set, like headImgs and specifications, so callers that iterate these lists should
     * check for null first.
     */
    private List<Promotionlines> promotionlines;
    private List<UriData> headImgs;
    protected List<Specifications> specifications;
    /**
     * Holds only a count, not the comments themselves; it defaults to 0 and is not tied to any
     * list here.
     */
    private int commentsSize;

    public List<Specifications> getSpecifications() {
        return specifications;
    }


    public void setSpecifications(List<Specifications> specifications) {
        this.specifications = specifications;
    }

    public String getGoodsDetails() {
        return goodsDetails;
    }

    public void setGoodsDetails(String goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public int getGoodsResidual() {
        return goodsResidual;
    }

    public void setGoodsResidual(int goodsResidual) {
        this.goodsResidual = goodsResidual;
    }

    public String getGoodsparameters() {
        return goodsparameters;
    }

    public void setGoodsparameters(String goodsparameters) {
        this.goodsparameters = goodsparameters;
    }

    public List<Promotionlines> getPromotionlines() {
        return promotionlines;
    }

    public void setPromotionlines(List<Promotionlines> promotionlines) {
        this.promotionlines = promotionlines;
    }

    public List<UriData> getHeadImgs() {
        return headImgs;
    }

    public void setHeadImgs(List<UriData> headImgs) {
        this.headImgs = headImgs;
    }

    public int getCommentsSize() {
        return commentsSize;
    }

    public void setCommentsSize(int commentsSize) {
        this.commentsSize = commentsSize;
    }
}
