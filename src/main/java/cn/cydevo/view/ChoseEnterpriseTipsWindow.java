package cn.cydevo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import xzyd.phone.R;

/**
 * Bottom popup for booking a car on the enterprise account: the user types the reason for the trip;
 * "确定" closes the popup and passes the text to the OrderCarReason, "取消" only closes it.
 */
public class ChoseEnterpriseTipsWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * 企业用车事由
	 */
	public interface OrderCarReason {
		void onEnterpriseBtnClick(String reason);
	}

	private View conentView;
	private EditText et_order_car_reason;
	private Button btn_reason_ok, btn_reason_cancel;
	private OrderCarReason mOrderCarReason;

	public ChoseEnterpriseTipsWindow(Activity context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.chose_enterprise_tips_layout, null);

		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(w);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the reason can be typed; the background lets a touch outside close it.
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();

		et_order_car_reason = (EditText) conentView.findViewById(R.id.et_order_car_reason);
		btn_reason_ok = (Button) conentView.findViewById(R.id.btn_reason_ok);
		btn_reason_cancel = (Button) conentView.findViewById(R.id.btn_reason_cancel);
		btn_reason_ok.setOnClickListener(this);
		btn_reason_cancel.setOnClickListener(this);
	}

	public void setOrderCarReasonListener(OrderCarReason orderCarReason) {
		mOrderCarReason = orderCarReason;
	}

	/**
	 * Calling this while the window is open closes it instead.
	 */
	public void showPopupWindow(View parent, OrderCarReason orderCarReason) {
		mOrderCarReason = orderCarReason;
		if (!this.isShowing()) {
			// 在底部显示popupwindow
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reason_ok:
			dismiss();
			if (mOrderCarReason != null) {
				mOrderCarReason.onEnterpriseBtnClick(et_order_car_reason.getText().toString().trim());
			}
			break;
		case R.id.btn_reason_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}
}
