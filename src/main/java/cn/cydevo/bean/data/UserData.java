/*
 * Holds two references, a DeliveryAddress and a UserInfo, each behind its own getter and setter.
 */
package cn.cydevo.bean.data;

/**
 *
 * 用户+默认地址
 */
public class UserData {
    private DeliveryAddress defaultDeliveryAddress;
    /**
     * The field is named customerInfo, but its accessors are getUserInfo and setUserInfo, so code
     * that goes through the accessors sees the name userInfo.
     */
    private UserInfo customerInfo;

    public UserInfo getUserInfo() {
        return customerInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.customerInfo = userInfo;
    }

    public DeliveryAddress getDefaultDeliveryAddress() {
        return defaultDeliveryAddress;
    }

    public void setDefaultDeliveryAddress(DeliveryAddress defaultDeliveryAddress) {
        this.defaultDeliveryAddress = defaultDeliveryAddress;
    }
}
