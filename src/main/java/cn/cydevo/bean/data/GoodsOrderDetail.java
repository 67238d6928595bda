/*
 * Detail of one mall order: a list of line items plus strings for freight, receiver, phone,
 * delivery, payment and remarks, each stored exactly as given to its setter.
 */
package cn.cydevo.bean.data;

import java.util.List;

/**
 * 商城订单详情
 */
public class GoodsOrderDetail {
	/**
	 * The list is kept by reference, not copied, so changes made through the getter's result show
	 * up in this object. It reads null, not empty, until it is set.
	 */
	private List<MallOrderDetailGoods> goodsList;// 订单中的商品
	/**
	 * freight is a string, while the items' prices are floats, so freight must be parsed before it
	 * is added to the item total.
	 */
	private String freight;// 运费
	private String consignee;// 收货人
	private String contactNumber;// 联系电话
	private String deliveryInfo;// 送货地址
	private String express;// 配送方式
	private String payment;// 支付方式
	private String remarks;// 备注

	public List<MallOrderDetailGoods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<MallOrderDetailGoods> goodsList) {
		this.goodsList = goodsList;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getDeliveryInfo() {
		return deliveryInfo;
	}

	public void setDeliveryInfo(String deliveryInfo) {
		this.deliveryInfo = deliveryInfo;
	}

	public String getExpress() {
		return express;
	}

	public void setExpress(String express) {
		this.express = express;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
