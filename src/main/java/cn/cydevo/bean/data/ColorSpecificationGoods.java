/*
 * Pairs a color-specification id with an int count that starts at 0; neither value is checked.
 */
package cn.cydevo.bean.data;

public class ColorSpecificationGoods {

	private String colorSpecificationId;
	private int goodsNums;// 购买数量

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

}
