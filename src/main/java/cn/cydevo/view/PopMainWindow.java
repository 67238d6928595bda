/*
 * Full-screen popup showing chose_tranship_layout, whose two text options and close image all
 * forward their clicks to the listener given to the constructor. The window is neither focusable
 * nor outside-touchable, so it is closed by the caller or by calling showPopupWindow again, which
 * toggles it between shown and dismissed.
 */
package cn.cydevo.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cydevo.app.MyApplication;

import xzyd.phone.R;

public class PopMainWindow extends PopupWindow {
	private TextView tv_tranship_getcents, tv_tranship_car;
	private ImageView iv_tranship_out;
	private Context mContext;
	private final View conentView;
	private final MyApplication application;
	private View.OnClickListener onClickListener;

	public PopMainWindow(Activity context,
			View.OnClickListener onClickListener) {
		this.mContext = context;
		this.onClickListener = onClickListener;
		application = ((MyApplication) context.getApplicationContext());
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.chose_tranship_layout, null);

		// Width and height are the full display size.
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(w * 1);
		// 设置弹出窗体的高
		this.setHeight(h * 1);
		// 设置弹出窗体不获取焦点
		this.setFocusable(false);
		this.setOutsideTouchable(false);
		this.update();
		// initView runs after the listener field is set, because it hands that listener to the
		// three views.
		initView();

	}

	private void initView() {
		tv_tranship_getcents = (TextView) conentView
				.findViewById(R.id.tv_tranship_getcents);
		tv_tranship_car = (TextView) conentView
				.findViewById(R.id.tv_tranship_car);
		iv_tranship_out = (ImageView) conentView
				.findViewById(R.id.iv_tranship_out);
		tv_tranship_getcents.setOnClickListener(onClickListener);
		tv_tranship_car.setOnClickListener(onClickListener);

		iv_tranship_out.setOnClickListener(onClickListener);
	}

	public void showPopupWindow(View parent) {

		if (!this.isShowing()) {

			// When hidden, the window is shown against the top of parent's window with no offset.
			this.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_VERTICAL,
					0, 0);
		} else {
			this.dismiss();

		}
	}

}
