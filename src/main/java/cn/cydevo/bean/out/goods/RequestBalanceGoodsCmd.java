/*
 * Carries a cart checkout request: the list of ColorSpecificationGoods to pay for, a delivery
 * address id, the express choice, remarks and an invoice title, all under a fixed eventCode. The
 * class has no no-arg constructor, so every instance gets its eventCode and all five fields when
 * it is created. The setters can replace any of these fields afterwards.
 */
package cn.cydevo.bean.out.goods;

import cn.cydevo.bean.data.ColorSpecificationGoods;
import cn.cydevo.bean.out.BaseRequestCmd;

import java.util.List;

/**
 * 商品购物车支付指令
 */
public class RequestBalanceGoodsCmd extends BaseRequestCmd{
    private List<ColorSpecificationGoods> goodsList;
    private String deliveryAddressId;
    private String remarks;
    private String express;
    private String invoiceTitle;
    /**
     * The parameter order is goodsList, deliveryAddressId, express, remarks, invoiceTitle, which
     * differs from the field order. Because express and remarks are both Strings, swapping them at
     * a call site still compiles and goes unnoticed.
     */
    public RequestBalanceGoodsCmd(List<ColorSpecificationGoods> goodsList, String deliveryAddressId,
                                  String express, String remarks, String invoiceTitle) {
        this.eventCode = "boring_person_request_balance_goods";
        this.goodsList = goodsList;
        this.deliveryAddressId = deliveryAddressId;
        this.remarks = remarks;
        this.express = express;
        this.invoiceTitle = invoiceTitle;
    }

    public String getDeliveryAddressId() {
        return deliveryAddressId;
    }

    public void setDeliveryAddressId(String deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public List<ColorSpecificationGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ColorSpecificationGoods> goodsList) {
        this.goodsList = goodsList;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
