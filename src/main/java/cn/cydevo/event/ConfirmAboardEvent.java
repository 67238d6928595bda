/*
 * Carries the order number and user number used to confirm boarding details.
 */
package cn.cydevo.event;

/**
 * 确认上车信息事件
 */
public class ConfirmAboardEvent {
    public String orderNo;
    public String userNo;
}
