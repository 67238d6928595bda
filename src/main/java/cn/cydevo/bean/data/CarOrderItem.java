/*
 * Holds one rental order shown in an order list: nine string fields with getters and setters that
 * only store and return, with no checks or conversion. Any field the source leaves out stays null.
 */
package cn.cydevo.bean.data;

/**
 * 租车订单列表中的一条订单
 */
public class CarOrderItem {
	private String orderNo;// 订单号
	private String orderType;// 订单类型
	private String carBrand;// 车品牌
	private String models;// 车型
	private String lpn;// 车牌号
	/**
	 * Holds the image address as text, not a loaded image, so the list code has to fetch the
	 * picture itself.
	 */
	private String carsImgUrl;// 车辆图片
	private String orderCreateTime;// 下单时间
	private String lastEditTime;// 最后修改时间
	/**
	 * Status and both times are kept as raw strings, so any parsing, sorting or comparison happens
	 * in the code that reads them.
	 */
	private String orderStatus;// 订单状态

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public String getModels() {
		return models;
	}

	public void setModels(String models) {
		this.models = models;
	}

	public String getLpn() {
		return lpn;
	}

	public void setLpn(String lpn) {
		this.lpn = lpn;
	}

	public String getCarsImgUrl() {
		return carsImgUrl;
	}

	public void setCarsImgUrl(String carsImgUrl) {
		this.carsImgUrl = carsImgUrl;
	}

	public String getOrderCreateTime() {
		return orderCreateTime;
	}

	public void setOrderCreateTime(String orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}

	public String getLastEditTime() {
		return lastEditTime;
	}

	public void setLastEditTime(String lastEditTime) {
		this.lastEditTime = lastEditTime;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
}
