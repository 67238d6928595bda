/*
 * Copies a DeliveryAddress field by field and stamps the copy with MyApplication.curUUID as read
 * when it is built; a null source leaves the inherited fields at their defaults.
 */
package cn.cydevo.bean.data;

import cn.cydevo.app.MyApplication;

public class DeliveryAddressDB extends DeliveryAddress {

	private String uuId;

	public DeliveryAddressDB(DeliveryAddress data) {
		// A field added to DeliveryAddress needs its own line here, or copies keep its default.
		if (data != null) {
			this.consignee = data.getConsignee();
			this.isDefault = data.getIsDefault();
			this.deliveryAddressId = data.getDeliveryAddressId();
			this.province = data.getProvince();
			this.city = data.getCity();
			this.area = data.getArea();
			this.street = data.getStreet();
			this.detailDeliveryAddress = data.getDetailDeliveryAddress();
			this.contactNumber = data.getContactNumber();
			this.zipcode = data.getZipcode();
		}
		this.uuId = MyApplication.curUUID;
	}

	public DeliveryAddressDB() {
		this.uuId = MyApplication.curUUID;
	}

	public String getUuId() {
		return uuId;
	}

	public void setUuId(String uuId) {
		this.uuId = uuId;
	}
}
