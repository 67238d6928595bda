/*
 * Shows the billing summary after a car is returned, using the shared application.billingInfo.
 * onCreate registers this screen as the response listener of the shared ReturnCar2ParkPointProcess
 * and builds a two-decimal formatter. It then binds the views, attaches click handlers and fills
 * every row. Each numeric field is shown with a yuan sign or a unit suffix, and falls back to zero
 * when the value is missing, blank or not a float. The back key and the return button both run
 * backToHome, which resets car and park state before jumping back to MainHomeActivity. The share
 * button opens the share UI.
 */
package cn.cydevo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.BillingInfo;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseReturnCarBillingInfoCmd;
import cn.cydevo.process.ReturnCar2ParkPointProcess;
import cn.cydevo.utils.ShareUtil;
import cn.cydevo.utils.StringUtils;

import java.text.DecimalFormat;

import xzyd.phone.R;

//还车订单结束后跳转到的结算对话框界面
public class ShowCarCostActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_returncar_mincost, tv_returncar_mileage_cost,
			tv_returncar_order_cost_time, tv_returncar_order_time_cost;
	private TextView tv_returncar_breaksinfo, tv_returncar_breaks,
			tv_returncar_coupons_info, tv_returncar_coupons,
			tv_returncar_money;
	private TextView tv_order_mileage;
	private Button ibtn_return_comment_return, btn_over_share;
	private BillingInfo billingInfo;
	/**
	 * Passed as the first argument of every StringUtils.isNeedFormat call; its value 2 equals the
	 * number of fraction digits decimalFormat prints.
	 */
	private final int lastEnd = 2;
	private DecimalFormat decimalFormat;
	private ReturnCar2ParkPointProcess mReturnCar2ParkPointProcess;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.returncarover);
		mReturnCar2ParkPointProcess = (ReturnCar2ParkPointProcess) ReturnCar2ParkPointProcess
				.getInstance().init(mContext);
		mReturnCar2ParkPointProcess.setCommandResponseListener(this);
		// Must exist before initData runs, since every formatted row uses it; "##0.00" always
		// prints two decimals, so 12.5 becomes "12.50" and 0.5 becomes "0.50".
		decimalFormat = new DecimalFormat("##0.00");
		// initView has to run before initData, because initData writes into the TextView fields
		// that initView looks up.
		initView();
		initLister();
		initData();
	}

	private void initView() {
		ibtn_return_comment_return = (Button) findViewById(R.id.ibtn_return_comment_return);
		btn_over_share = (Button) findViewById(R.id.btn_over_share);
		tv_returncar_mincost = (TextView) findViewById(R.id.tv_returncar_mincost);
		tv_order_mileage = (TextView) findViewById(R.id.tv_order_mileage);
		tv_returncar_mileage_cost = (TextView) findViewById(R.id.tv_returncar_mileage_cost);
		tv_returncar_order_cost_time = (TextView) findViewById(R.id.tv_returncar_order_cost_time);
		tv_returncar_order_time_cost = (TextView) findViewById(R.id.tv_returncar_order_time_cost);
		tv_returncar_breaksinfo = (TextView) findViewById(R.id.tv_returncar_breaksinfo);
		tv_returncar_breaks = (TextView) findViewById(R.id.tv_returncar_breaks);
		tv_returncar_coupons_info = (TextView) findViewById(R.id.tv_returncar_coupons_info);
		tv_returncar_coupons = (TextView) findViewById(R.id.tv_returncar_coupons);
		tv_returncar_money = (TextView) findViewById(R.id.tv_returncar_money);
	}

	private void initLister() {
		ibtn_return_comment_return.setOnClickListener(this);
		btn_over_share.setOnClickListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Bluetooth is closed each time the screen becomes visible, not only on first creation.
		application.closeBlueTooth();
	}

	@Override
	public void onBackPressed() {
		// Replaces the default finish so that leaving by the back key goes through the same state
		// reset as the return button.
		backToHome();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	StringBuffer temp = new StringBuffer();

	private void initData() {
		// When no billing info is stored, nothing is written and every row keeps its layout text.
		if (application.billingInfo != null) {
			billingInfo = application.billingInfo;
			temp.setLength(0);
			// A value passes only if it is non-null, not blank after trimming, and accepted by
			// StringUtils.isFloat; anything else shows "¥0".
			if (billingInfo.getMinCost() != null
					&& !billingInfo.getMinCost().trim().equals("")
					&& StringUtils.isFloat(billingInfo.getMinCost().trim())) {
				// Only when isNeedFormat asks for it is the value reparsed and reformatted, for
				// example "3.456" becomes "¥3.46"; otherwise the server string is shown as
				// received.
				if (StringUtils.isNeedFormat(lastEnd, billingInfo.getMinCost())) {
					tv_returncar_mincost
							.setText("¥"
									+ decimalFormat.format(Double
											.parseDouble(billingInfo
													.getMinCost())));
				} else {
					tv_returncar_mincost.setText("¥"
							+ billingInfo.getMinCost());
				}
			} else {
				tv_returncar_mincost.setText("¥0");
			}
			if (billingInfo.getOrderMileage() != null
					&& !billingInfo.getOrderMileage().trim().equals("")
					&& StringUtils.isFloat(billingInfo.getOrderMileage()
							.trim())) {
				if (StringUtils.isNeedFormat(lastEnd,
						billingInfo.getOrderMileage())) {
					// Mileage is shown as 里程(value公里), for example "12.5" becomes "里程(12.50公里)"
					// when it is formatted.
					tv_order_mileage.setText("里程("
							+ decimalFormat.format(Double
									.parseDouble(billingInfo.getOrderMileage()))
							+ "公里)");
				} else {
					tv_order_mileage.setText("里程("
							+ billingInfo.getOrderMileage() + "公里)");
				}
			} else {
				tv_order_mileage.setText("里程(0公里)");
			}
			if (billingInfo.getOrderMileageCost() != null
					&& !billingInfo.getOrderMileageCost().trim().equals("")
					&& StringUtils.isFloat(billingInfo.getOrderMileageCost()
							.trim())) {
				if (StringUtils.isNeedFormat(lastEnd,
						billingInfo.getOrderMileageCost())) {
					tv_returncar_mileage_cost
							.setText("¥"
									+ decimalFormat.format(Double
											.parseDouble(billingInfo
													.getOrderMileageCost())));
				} else {
					tv_returncar_mileage_cost.setText("¥"
							+ billingInfo.getOrderMileageCost());
				}
			} else {
				tv_returncar_mileage_cost.setText("¥0");
			}
			if (billingInfo.getOrderCostTime() != null
					&& !billingInfo.getOrderCostTime().trim().equals("")
					&& StringUtils.isFloat(billingInfo.getOrderCostTime()
							.trim())) {
				if (StringUtils.isNeedFormat(lastEnd,
						billingInfo.getOrderCostTime())) {
					// Duration is shown in minutes inside 用时(...), with the same validation and
					// formatting as the cost rows.
					tv_returncar_order_cost_time.setText("用时("
							+ decimalFormat.format(Double
									.parseDouble(billingInfo
											.getOrderCostTime())) + "分钟)");
				} else {
					tv_returncar_order_cost_time.setText("用时("
							+ billingInfo.getOrderCostTime() + "分钟)");
				}
			} else {
				tv_returncar_order_cost_time.setText("用时(0分钟)");
			}
			if (billingInfo.getOrderTimeCost() != null
					&& !billingInfo.getOrderTimeCost().trim().equals("")
					&& StringUtils.isFloat(billingInfo.getOrderTimeCost()
							.trim())) {
				if (StringUtils.isNeedFormat(lastEnd,
						billingInfo.getOrderTimeCost())) {
					tv_returncar_order_time_cost
							.setText("¥"
									+ decimalFormat.format(Double
											.parseDouble(billingInfo
													.getOrderTimeCost())));
				} else {
					tv_returncar_order_time_cost.setText("¥"
							+ billingInfo.getOrderTimeCost());
				}
			} else {
				tv_returncar_order_time_cost.setText("¥0");
			}
			// The discount description is free text, so it is checked only for null or blank, not
			// for being a number.
			if (billingInfo.getBreaksInfo() != null
					&& !billingInfo.getBreaksInfo().trim().equals("")) {
				tv_returncar_breaksinfo.setText("优惠("
						+ billingInfo.getBreaksInfo() + ")");
			} else {
				tv_returncar_breaksinfo.setText("优惠");
			}
			if (billingInfo.getBreaks() != null
					&& !billingInfo.getBreaks().trim().equals("")
					&& StringUtils.isFloat(billingInfo.getBreaks().trim())) {
				// Discount and coupon amounts are prefixed with a minus sign because they reduce
				// the bill.
				if (StringUtils.isNeedFormat(lastEnd, billingInfo.getBreaks())) {
					tv_returncar_breaks
							.setText("-¥"
									+ decimalFormat.format(Double
											.parseDouble(billingInfo
													.getBreaks())));
				} else {
					tv_returncar_breaks.setText("-¥"
							+ billingInfo.getBreaks());
				}
			} else {
				tv_returncar_breaks.setText("-¥0");
			}
			String couponsCode = billingInfo.getCouponsCode();
			if (couponsCode != null && !couponsCode.trim().equals("")) {
				// Only the last four characters of the coupon code are shown, for example
				// "ABCD123456" becomes "3456".
				couponsCode = couponsCode.substring(couponsCode.length() - 4);
				tv_returncar_coupons_info.setText("优惠券(" + couponsCode + ")");
			} else {
				tv_returncar_coupons_info.setText("优惠券");
			}
			if (billingInfo.getCoupons() != null
					&& !billingInfo.getCoupons().trim().equals("")
					&& StringUtils.isFloat(billingInfo.getCoupons().trim())) {
				if (StringUtils
						.isNeedFormat(lastEnd, billingInfo.getCoupons())) {
					tv_returncar_coupons.setText("-¥"
							+ decimalFormat.format(Double
									.parseDouble(billingInfo.getCoupons())));
				} else {
					tv_returncar_coupons.setText("-¥"
							+ billingInfo.getCoupons());

				}
			} else {
				tv_returncar_coupons.setText("-¥0");
			}
			// The total comes straight from getActualCost and is not computed from the rows above
			// it.
			if (billingInfo.getActualCost() != null
					&& !billingInfo.getActualCost().trim().equals("")
					&& StringUtils.isFloat(billingInfo.getActualCost().trim())) {
				if (StringUtils.isNeedFormat(lastEnd,
						billingInfo.getActualCost())) {
					tv_returncar_money
							.setText("¥"
									+ decimalFormat.format(Double
											.parseDouble(billingInfo
													.getActualCost())));
				} else {
					tv_returncar_money.setText("¥"
							+ billingInfo.getActualCost());
				}
			} else {
				tv_returncar_money.setText("¥0");
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id, so only the two buttons wired in initLister reach a case.
		switch (v.getId()) {
		case R.id.btn_over_share:
			// 分享功能
			ShareUtil.showShare(application, mContext);
			break;
		case R.id.ibtn_return_comment_return:
			backToHome();
			break;
		default:
			break;
		}
	}

	/**
	 * 结算结束，返回到主页面，对当前界面的一些活动进行销毁
	 */
	private void backToHome() {
		// Car and park info are cleared first, and the status is set to "ready" before
		// saveUserInfo, so the stored user record reflects the finished order.
		application.clearCarInfo();
		application.clearParkInfo();
		application.getUserInfo().setStatus("ready");
		application.saveUserInfo(application.getUserInfo());
		// jumpBackTo returns to the existing MainHomeActivity instead of stacking a new screen.
		activityUtil.jumpBackTo(MainHomeActivity.class);
	}

	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		// A null command is ignored after the base class has handled it.
		if (cmd == null) {
			return;
		}
		if (cmd.getDataBean() instanceof ResponseReturnCarBillingInfoCmd) {
			if (cmd.getEventCode().equals(
					"lazy_person_request_return_ordered_e_car_to_park")) {

			}
		}
	}

	@Override
	public void doSthNext(int position) {

	}
}
