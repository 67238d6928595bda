/*
 * Ad-click request carrying only the ad id, which the constructor stores next to the fixed literal
 * event code.
 */
package cn.cydevo.bean.out.tranship;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 点击广告获取积分请求
 */
public class RequestAdClickCmd extends BaseRequestCmd {
	private String adId;

	public RequestAdClickCmd(String adId) {
		eventCode = "lazy_person_request_ad_click_get_cents";
		this.adId = adId;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}
}
