/*
 * Carries the id of one delivery address to delete, tagged with a fixed eventCode.
 */
package cn.cydevo.bean.out.goods;

import cn.cydevo.bean.out.BaseRequestCmd;

public class RequestDeleteDeliveryAdressCmd extends BaseRequestCmd{

    public RequestDeleteDeliveryAdressCmd(String deliveryAddressId) {
        eventCode = "boring_person_request_delete_delivery_address";
        this.deliveryAddressId = deliveryAddressId;
    }

    private String deliveryAddressId;

    /**
     * The accessors use the spelling DeliveryAddressID while the field is deliveryAddressId, so
     * callers must use the ID form.
     */
    public String getDeliveryAddressID() {
        return deliveryAddressId;
    }

    public void setDeliveryAddressID(String deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }
}
