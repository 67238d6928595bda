/*
 * Extends BaseDrvierOrderInfo with a creation time and an auto-cancel time, and overrides toString
 * for logging.
 */
package cn.cydevo.bean.data.driver;

/**
 * 特殊单数据
 */
public class SpecialCarInfo extends BaseDrvierOrderInfo{
    /**
     * A float, unlike the String creation time beside it; this class sets no unit for it.
     */
    protected float orderAutoCancelTime;
    protected String orderCreateTime;

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public float getOrderAutoCancelTime() {
        return orderAutoCancelTime;
    }

    public void setOrderAutoCancelTime(float orderAutoCancelTime) {
        this.orderAutoCancelTime = orderAutoCancelTime;
    }

    @Override
    public String toString() {
        // Also prints orderNo, userPhone and orderState from the parent; the label reads CarInfo
        // rather than the class name, so searches of the output should use that label.
        return "CarInfo [orderNo=" + orderNo + ", userPhone=" + userPhone
                + ", orderState=" + orderState + ", orderCreateTime="
                + orderCreateTime + ", orderAutoCancelTime="
                + orderAutoCancelTime + "]";
    }
}
