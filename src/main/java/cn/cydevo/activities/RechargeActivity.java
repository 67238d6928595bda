/*
 * Shows the account balance and points from the application's cached UserInfo and links to the
 * recharge, coupon and refund screens. initListener registers this activity as the response
 * listener of the shared GetPersonInfoProcess. The refresh button shows a progress dialog and
 * calls queryPersonInfo. onCmdResponse then closes the dialog and, after a successful person-info
 * reply, rewrites the balance text on the UI thread. The balance is struck through while the money
 * status is "1".
 */
package cn.cydevo.activities;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponsePersonInfoCmd;
import cn.cydevo.process.GetPersonInfoProcess;
import cn.cydevo.utils.StringUtils;
import cn.cydevo.utils.ToastUtils;

import xzyd.phone.R;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_charge_balance, tv_charge_cents, tv_goto_coupons,
			tv_torerecharge, tv_torecharge;
	private Button btn_fresh;
	private ImageView btn_go_back, pic_recharge_pic, pic_recharge_pic_youhui;
	private GetPersonInfoProcess mGetPersonInfoProcess;
	/**
	 * Set from a successful person-info reply; the balance refresh below still reads
	 * application.getUserInfo(), not this field.
	 */
	private ResponsePersonInfoCmd mResponsePersonInfoCmd;
	private String accout_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		initView();
		initListener();
		initData();
	}

	private void initView() {
		btn_fresh = (Button) findViewById(R.id.btn_fresh);
		pic_recharge_pic = (ImageView) findViewById(R.id.pic_recharge_pic);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		pic_recharge_pic_youhui = (ImageView) findViewById(R.id.pic_recharge_pic_youhui);
		tv_charge_balance = (TextView) findViewById(R.id.tv_charge_balance);
		tv_goto_coupons = (TextView) findViewById(R.id.tv_goto_coupons);
		tv_torerecharge = (TextView) findViewById(R.id.tv_torerecharge);
		tv_torecharge = (TextView) findViewById(R.id.tv_torecharge);
		tv_charge_cents = (TextView) findViewById(R.id.tv_charge_cents);
	}

	private void initListener() {
		// The process comes from a shared instance and reports replies back through this
		// activity's onCmdResponse.
		mGetPersonInfoProcess = GetPersonInfoProcess.getInstance().init(mContext);
		mGetPersonInfoProcess.setCommandResponseListener(RechargeActivity.this);
		tv_goto_coupons.setOnClickListener(this);
		tv_torerecharge.setOnClickListener(this);
		pic_recharge_pic.setOnClickListener(this);
		btn_go_back.setOnClickListener(this);
		pic_recharge_pic_youhui.setOnClickListener(this);
		btn_fresh.setOnClickListener(this);
		tv_torecharge.setOnClickListener(this);
	}

	private void initData() {
		accout_status = application.getUserInfo() != null ? application.getUserInfo().getMoneyStatus() : null;

		if (application.getUserInfo() != null
				&& application.getUserInfo().getUserMoney() != null
				&& StringUtils.isIntOrFloat(application.getUserInfo().getUserMoney())
				) {
			// The amount is rounded, then divided by 100, e.g. "500" shows as "￥5.0".
			tv_charge_balance.setText("￥"
					+ Double.valueOf(Math.round(Double.valueOf(application
							.getUserInfo().getUserMoney()))).doubleValue()
					/ 100);
			// Money status "1" is the state that RechargeBackActivity shows as a refund in
			// progress; equals is called on it directly, so it must be non-null here.
			if (application.getUserInfo().getMoneyStatus().equals("1")) {
				tv_charge_balance.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 中间线
			} else {
				// Setting the flags to 0 clears the strike-through together with every other paint
				// flag, anti-aliasing included.
				tv_charge_balance.getPaint().setFlags(0);
			}

		} else {
			tv_charge_balance.setText("￥0.0");
		}
		if (application.getUserInfo() != null
				&& application.getUserInfo().getUserIntegral() != null) {
			// Points are printed as stored, with a "$ " prefix; when they are null the view keeps
			// its layout text.
			tv_charge_cents.setText("$ "
					+ application.getUserInfo().getUserIntegral());
		}
	}
	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		dismissTipsDialogs();
		// This toast comes before any check on the reply.
		ToastUtils.show(mContext, "更新余额信息成功！");
		if(cmd!=null&&cmd.getDataBean()!=null){
			BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
			if(response.getCode()==1){
				// The reply must be a ResponsePersonInfoCmd and carry the person-info event code;
				// other successful commands are ignored.
				if(cmd.getDataBean() instanceof ResponsePersonInfoCmd&&cmd.getEventCode().equals("lazy_person_request_person_info")){
					mResponsePersonInfoCmd = (ResponsePersonInfoCmd) cmd.getDataBean();
					// Only the balance text is rewritten here; the strike-through state set in
					// initData is left unchanged.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (application.getUserInfo() != null
									&& application.getUserInfo().getUserMoney() != null
									&& StringUtils.isIntOrFloat(application.getUserInfo().getUserMoney())
								) {
								tv_charge_balance.setText("￥"
										+ Double.valueOf(Math.round(Double.valueOf(application
												.getUserInfo().getUserMoney()))).doubleValue()
										/ 100);
							} else {
								tv_charge_balance.setText("￥0.0");
							}
						}
					});
				}
			}
		}
	}
	@Override
	public void doSthNext(int method) {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_back:
			activityUtil.jumpBackTo(MainHomeActivity.class);
			break;
		case R.id.btn_fresh:
			// This dialog is closed by dismissTipsDialogs in onCmdResponse.
			showTipsDialogs("提示","正在更新余额信息！");
			queryPersonInfo();
			break;
		// The image and the text link open the same screen, and so do the two coupon entries
		// below.
		case R.id.pic_recharge_pic:
		case R.id.tv_torecharge:
			activityUtil.jumpTo(RechargeIngActivity.class);
			break;
		case R.id.tv_goto_coupons:
		case R.id.pic_recharge_pic_youhui:
			activityUtil.jumpTo(CouponActivity.class);
			break;
		case R.id.tv_torerecharge:
			activityUtil.jumpTo(RechargeBackActivity.class);
			break;
		default:
			break;
		}
	}
}
