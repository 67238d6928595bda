/*
 * Describes one color choice with its id, image, combined color-specification id, price, count and
 * display name, all kept as text in protected fields that subclasses can use.
 */
package cn.cydevo.bean.data;

public class Color {

	protected String colorId;
	protected String colorImg;
	protected String colorSpecificationId;
	/**
	 * Price and count are strings, so callers must parse them and handle null or non-numeric
	 * values themselves.
	 */
	protected String colorSpecificationPrice;// 颜色款式价格
	protected String colorSpecificationNums;// 颜色款式数量
	protected String goodsColor;
	/**
	 * price is separate from colorSpecificationPrice; setting one does not change the other.
	 */
	protected String price;

	public String getColorImg() {
		return colorImg;
	}

	public void setColorImg(String colorImg) {
		this.colorImg = colorImg;
	}

	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}

	public String getColorSpecificationId() {
		return colorSpecificationId;
	}

	public void setColorSpecificationId(String colorSpecificationId) {
		this.colorSpecificationId = colorSpecificationId;
	}

	public String getColorSpecificationPrice() {
		return colorSpecificationPrice;
	}

	public void setColorSpecificationPrice(String colorSpecificationPrice) {
		this.colorSpecificationPrice = colorSpecificationPrice;
	}

	public String getColorSpecificationNums() {
		return colorSpecificationNums;
	}

	public void setColorSpecificationNums(String colorSpecificationNums) {
		this.colorSpecificationNums = colorSpecificationNums;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getGoodsColor() {
		return goodsColor;
	}

	public void setGoodsColor(String goodsColor) {
		this.goodsColor = goodsColor;
	}

}
