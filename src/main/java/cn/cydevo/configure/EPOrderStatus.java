/*
 * String codes for the three review outcomes of an enterprise order.
 */
package cn.cydevo.configure;

public interface EPOrderStatus {
	/** 待审核订单 */
	public static final String CHECKWAIT = "checkWait";
	/** 审核成功 */
	public static final String CHECKSUCC = "checkSucc";
	/** 审核失败 */
	public static final String CHECKFAIL = "checkFail";
}
