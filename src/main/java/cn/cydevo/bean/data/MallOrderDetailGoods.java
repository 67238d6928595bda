/*
 * One line item of an order detail. Quantity is an int and unit price a float, so a line total is
 * goodsNums * price; for example 3 * 12.5f gives 37.5f.
 */
package cn.cydevo.bean.data;

/**
 * 商城订单详情中的一件商品：名称、数量、单价
 */
public class MallOrderDetailGoods {
    private String goodsName;
    private int goodsNums;
    private float price;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsNums() {
        return goodsNums;
    }

    public void setGoodsNums(int goodsNums) {
        this.goodsNums = goodsNums;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
