/*
 * Holds one ad's name, text, image references and two integer markers as a bean that Java
 * serialization can write; each getter returns the stored value and each setter replaces it
 * without checks.
 */
package cn.cydevo.bean.data;

import java.io.Serializable;
import java.util.List;

public class AdInfo implements Serializable {

	private String adId;
	private String adName;
	private String adSimple;
	private String adIntegral;
	/**
	 * isShop and isClick are plain ints, so an unset value reads as 0, not null.
	 */
	private int isShop;
	private int isClick;
	private String mainImg;
	private String adText;
	/**
	 * Serializing an AdInfo with a non-null list works only if the list class and each UriData in
	 * it are Serializable; otherwise writing fails with NotSerializableException.
	 */
	private List<UriData> adImgList;

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getAdSimple() {
		return adSimple;
	}

	public void setAdSimple(String adSimple) {
		this.adSimple = adSimple;
	}

	public String getAdIntegral() {
		return adIntegral;
	}

	public void setAdIntegral(String adIntegral) {
		this.adIntegral = adIntegral;
	}

	public int getIsShop() {
		return isShop;
	}

	public void setIsShop(int isShop) {
		this.isShop = isShop;
	}

	public int getIsClick() {
		return isClick;
	}

	public void setIsClick(int isClick) {
		this.isClick = isClick;
	}

	public String getMainImg() {
		return mainImg;
	}

	public void setMainImg(String mainImg) {
		this.mainImg = mainImg;
	}

	public String getAdText() {
		return adText;
	}

	public void setAdText(String adText) {
		this.adText = adText;
	}

	public List<UriData> getAdImgList() {
		return adImgList;
	}

	public void setAdImgList(List<UriData> adImgList) {
		this.adImgList = adImgList;
	}

}
