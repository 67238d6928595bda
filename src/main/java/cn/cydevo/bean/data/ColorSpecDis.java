/*
 * Holds either a Color or a Specifications for one selectable item, along with their ids, checked
 * and content flags and two position lists; setting one object clears the other.
 */
package cn.cydevo.bean.data;

import java.util.List;

public class ColorSpecDis {
	private Color color;
	private String colorID;
	private Specifications spec;
	private String specID;
	private boolean isChecked = false;
	private boolean isContent = true;
	private List<Integer> parentPostions = null;
	private List<Integer> childPostions = null;

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
		if (color != null) {
			this.colorID = color.getColorId();
		}
		// Clearing spec keeps at most one of color and spec non-null, but specID is left as it
		// was, and a null color leaves colorID unchanged.
		this.spec = null;

	}

	public Specifications getSpec() {
		return spec;
	}

	public void setSpec(Specifications spec) {
		this.spec = spec;
		if (spec != null) {
			this.specID = spec.getSpecificationId();
		}
		// Mirrors setColor: spec's id is copied into specID when spec is non-null, and color is
		// dropped while colorID stays.
		this.color = null;
	}

	public String getColorID() {
		return colorID;
	}

	public void setColorID(String colorID) {
		this.colorID = colorID;
	}

	public String getSpecID() {
		return specID;
	}

	public void setSpecID(String specID) {
		this.specID = specID;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public boolean isContent() {
		return isContent;
	}

	public void setIsContent(boolean isContent) {
		this.isContent = isContent;
	}

	public List<Integer> getParentPostions() {
		return parentPostions;
	}

	public void setParentPostions(List<Integer> parentPostions) {
		this.parentPostions = parentPostions;
	}

	public List<Integer> getChildPostions() {
		return childPostions;
	}

	public void setChildPostions(List<Integer> childPostions) {
		this.childPostions = childPostions;
	}

}
