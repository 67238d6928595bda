/*
 * Maps order status strings to display text and to the label shown before an order's last-change
 * time. Both lookups call equals on the constant, as in ORDERED.equals(status), so a null status
 * never throws, and statuses that match no constant fall through to a default.
 */
package cn.cydevo.configure;

/**
 * 用车订单状态（与会员状态取值相同）及其显示文字
 */
public class CarOrderState {

	public static final String ORDERED = "ordered";
	public static final String USECAR = "useCar";
	public static final String RETURN = "return";
	public static final String FINISH = "finish";
	public static final String CANCEL = "cancel";

	/**
	 * 状态的显示文字；未知状态原样返回，null 返回 ""
	 */
	public static String getStateText(String orderStatus) {
		if (ORDERED.equals(orderStatus)) {
			return "已预约";
		} else if (USECAR.equals(orderStatus)) {
			return "用车中";
		} else if (RETURN.equals(orderStatus)) {
			return "还车中";
		} else if (FINISH.equals(orderStatus)) {
			return "已完成";
		} else if (CANCEL.equals(orderStatus)) {
			return "已取消";
		}
		return orderStatus == null ? "" : orderStatus;
	}

	/**
	 * 订单最后修改时间前的提示文字
	 */
	public static String getStateTimeTipsText(String orderStatus) {
		if (ORDERED.equals(orderStatus)) {
			return "预约时间:";
		} else if (USECAR.equals(orderStatus)) {
			return "取车时间:";
		} else if (RETURN.equals(orderStatus)) {
			return "还车时间:";
		} else if (FINISH.equals(orderStatus)) {
			return "完成时间:";
		} else if (CANCEL.equals(orderStatus)) {
			return "取消时间:";
		}
		// Unknown and null statuses share this generic label here, while getStateText echoes an
		// unknown status back.
		return "更新时间:";
	}
}
