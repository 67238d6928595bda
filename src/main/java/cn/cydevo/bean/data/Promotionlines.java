/*
 * Wraps a single promotion line string, so a list holds one line per entry.
 */
package cn.cydevo.bean.data;

/**
 *
 * 商品详情活动信息
 */
public class Promotionlines {
    private String promotionline;

    public String getPromotionline() {
        return promotionline;
    }

    public void setPromotionline(String promotionline) {
        this.promotionline = promotionline;
    }
}
