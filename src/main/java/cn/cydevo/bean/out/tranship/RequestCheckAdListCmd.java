/*
 * Paged ad list request for one area. The constructor sets only the literal event code, so
 * areaCode starts null and page and size start at 0 until their setters run.
 */
package cn.cydevo.bean.out.tranship;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 广告列表请求（按区域分页）
 */
public class RequestCheckAdListCmd extends BaseRequestCmd {
	private String areaCode;
	private int page;
	private int size;

	public RequestCheckAdListCmd() {
		eventCode = "lazy_person_request_ad_list_info";
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
