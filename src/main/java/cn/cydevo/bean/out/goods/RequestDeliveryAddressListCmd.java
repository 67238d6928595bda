/*
 * Has no payload beyond eventCode, which its constructor sets to the delivery address list code.
 */
package cn.cydevo.bean.out.goods;

import cn.cydevo.bean.out.BaseRequestCmd;

/**
 * 请求配送地址列表指令
 */
public class RequestDeliveryAddressListCmd extends BaseRequestCmd {
    public RequestDeliveryAddressListCmd() {
        this.eventCode = "boring_person_request_delivery_address_list";
    }

}
