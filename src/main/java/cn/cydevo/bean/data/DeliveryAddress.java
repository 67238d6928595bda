/*
 * Delivery address bean with ten string fields and getters and setters that store values
 * unchanged. Because it is Serializable, an instance can be written whole through Java
 * serialization, for example into a Bundle.
 */
package cn.cydevo.bean.data;

import java.io.Serializable;

/**
 * 收货地址
 * 字段为 protected，供 DeliveryAddressDB 直接复制。XZYD_DB 以反射把每个字段（含静态字段）的名字当作列名写库，
 * 所以不声明 serialVersionUID。
 */
public class DeliveryAddress implements Serializable {
	/**
	 * The note above says field names also serve as storage column names, so renaming a field here
	 * also changes what gets stored and read back.
	 */
	protected String consignee;// 收货人
	/**
	 * This is a string rather than a boolean, so compare it with "1" using equals, not ==; null
	 * means it was never set.
	 */
	protected String isDefault;// 是否默认地址，"1"为默认
	protected String deliveryAddressId;// 收货地址ID
	protected String province;// 所在省
	protected String city;// 所在市
	protected String area;// 所在区
	protected String street;// 所在街道
	protected String detailDeliveryAddress;// 详细地址
	/**
	 * contactNumber and zipcode are strings, which keeps any leading zeros that a numeric type
	 * would drop.
	 */
	protected String contactNumber;// 联系电话
	protected String zipcode;// 邮政编码

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getDeliveryAddressId() {
		return deliveryAddressId;
	}

	public void setDeliveryAddressId(String deliveryAddressId) {
		this.deliveryAddressId = deliveryAddressId;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getDetailDeliveryAddress() {
		return detailDeliveryAddress;
	}

	public void setDetailDeliveryAddress(String detailDeliveryAddress) {
		this.detailDeliveryAddress = detailDeliveryAddress;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
