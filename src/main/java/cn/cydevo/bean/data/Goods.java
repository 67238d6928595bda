/*
 * Base goods bean. Its four protected fields are read directly by subclasses, and prices are
 * strings, so both must be parsed before any arithmetic.
 */
package cn.cydevo.bean.data;

/**
 * 商品基本信息，ListGoods、GoodsInfo、CartGoodsInfo 的父类
 */
public class Goods {
	protected String goodsId;// 商品ID
	protected String goodsName;// 商品名称
	protected String price;// 原价
	/**
	 * Nothing here ties discountPrice to price: either may be null, and neither is checked against
	 * the other.
	 */
	protected String discountPrice;// 优惠价

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}
}
