/*
 * Plain city bean: areaName for display and areaCode as its string key, both stored unchanged.
 */
package cn.cydevo.bean.data;

/**
 * 开通服务的城市（区域）
 */
public class RowsData {
	private String areaName;// 城市名称
	private String areaCode;// 区域编码

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
}
