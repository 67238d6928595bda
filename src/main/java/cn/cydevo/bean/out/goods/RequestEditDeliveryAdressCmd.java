/*
 * Request to add or edit a delivery address, with ten string fields: recipient, default flag,
 * address id, region parts, street detail, phone and zip code. Both constructors set the same
 * literal event code. The no-argument constructor leaves every field null for setter use, and the
 * ten-argument one fills them in declaration order. Whether the server adds or edits depends on
 * the deliveryAddressId value, not on which constructor built the object.
 */
package cn.cydevo.bean.out.goods;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 新增或修改收货地址指令，deliveryAddressId 为空字符串时表示新增
 */
public class RequestEditDeliveryAdressCmd extends BaseRequestCmd {
    private String consignee;
    /**
     * isDefault is a string, not a boolean, and this class passes on whatever text the caller
     * supplies.
     */
    private String isDefault;
    private String deliveryAddressId;
    private String province;
    private String city;
    private String area;
    private String street;
    private String detailDeliveryAddress;
    private String contactNumber;
    private String zipcode;

    /**
     * On the setter path every field stays null until set, so an unset deliveryAddressId is null
     * rather than an empty string.
     */
    public RequestEditDeliveryAdressCmd() {
        this.eventCode = "boring_person_request_edit_delivery_address";
    }

    /**
     * Argument order matches field order. Swapping two adjacent strings, such as city and area,
     * still compiles but sends the values under the wrong keys.
     */
    public RequestEditDeliveryAdressCmd(String consignee, String isDefault, String deliveryAddressId, String province, String city, String area, String street, String detailDeliveryAddress, String contactNumber, String zipcode) {
        this.eventCode = "boring_person_request_edit_delivery_address";
        this.consignee = consignee;
        this.isDefault = isDefault;
        this.deliveryAddressId = deliveryAddressId;
        this.province = province;
        this.city = city;
        this.area = area;
        this.street = street;
        this.detailDeliveryAddress = detailDeliveryAddress;
        this.contactNumber = contactNumber;
        this.zipcode = zipcode;
    }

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
