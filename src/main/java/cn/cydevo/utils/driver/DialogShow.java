/*
 * Shows an alert on the given Activity with the amount and the start and end times of a paid
 * order.
 */
package cn.cydevo.utils.driver;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 司机端：乘客支付订单后弹出的支付信息框
 */
public class DialogShow {

	private Activity activity;

	public DialogShow(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 显示订单金额和起止时间
	 */
	public void dialogShowData(String money, String startTime, String endTime) {
		// Skips the dialog when the activity is finishing, since its window is going away.
		if (activity.isFinishing()) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Values are appended as given, so a null money shows as "null元".
		sb.append("订单金额：").append(money).append("元\n");
		sb.append("开始时间：").append(startTime).append("\n");
		sb.append("结束时间：").append(endTime);
		new AlertDialog.Builder(activity)
				.setTitle("乘客已支付")
				.setMessage(sb.toString())
				.setPositiveButton("确定", null)
				.show();
	}
}
