/*
 * One specification of a goods item: its id, its name, and the colors offered under it.
 */
package cn.cydevo.bean.data;

import java.util.List;

/**
 * 商品规格及该规格下的颜色
 */
public class Specifications {
	private String specificationId;// 规格ID
	private String specification;// 规格
	/**
	 * The colors list is held by reference, not copied, and reads null until it is set.
	 */
	private List<Color> colors;// 颜色

	public String getSpecificationId() {
		return specificationId;
	}

	public void setSpecificationId(String specificationId) {
		this.specificationId = specificationId;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public List<Color> getColors() {
		return colors;
	}

	public void setColors(List<Color> colors) {
		this.colors = colors;
	}
}
