/*
 * Extends Goods with one line's cart id, color and specification ids and names, a combined
 * color-specification id, a count and an image reference.
 */
package cn.cydevo.bean.data;

public class CartGoodsInfo extends Goods {

	/**
	 * Only goodsCartId is protected, so subclasses can reach it directly; the other fields need
	 * accessors.
	 */
	protected String goodsCartId;
	private String colorId;
	private String specificationId;
	private String goodsColor;
	private String specification;
	private String colorSpecificationId;
	/**
	 * goodsNums is an int starting at 0, so an unset count reads as zero rather than missing, and
	 * setGoodsNums accepts any value, negatives included.
	 */
	private int goodsNums; // 购买数量
	private String goodsImgUri;

	public String getGoodsCartId() {
		return goodsCartId;
	}

	public void setGoodsCartId(String goodsCartId) {
		this.goodsCartId = goodsCartId;
	}

	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}

	public String getSpecificationId() {
		return specificationId;
	}

	public void setSpecificationId(String specificationId) {
		this.specificationId = specificationId;
	}

	public String getGoodsColor() {
		return goodsColor;
	}

	public void setGoodsColor(String goodsColor) {
		this.goodsColor = goodsColor;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public String getColorSpecificationId() {
		return colorSpecificationId;
	}

	public void setColorSpecificationId(String colorSpecificationId) {
		this.colorSpecificationId = colorSpecificationId;
	}

	public int getGoodsNums() {
		return goodsNums;
	}

	public void setGoodsNums(int goodsNums) {
		this.goodsNums = goodsNums;
	}

	public String getGoodsImgUri() {
		return goodsImgUri;
	}

	public void setGoodsImgUri(String goodsImgUri) {
		this.goodsImgUri = goodsImgUri;
	}

}
