/*
 * Lets a verified user ask for a refund of the account balance to a bank card. onClick checks the
 * login, account status and money status, validates the bank name and card number, and asks for
 * confirmation using the REFUND code. doSthNext then runs a ReChargeJavaTask, which posts the
 * request as JSON to "trefundLog_add.do" off the main thread. The typed values reach the task
 * through the bankname and cno fields. A successful reply stores the server message, requests
 * fresh person info and returns to the home screen.
 */
package cn.cydevo.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.ReturnMessage;
import cn.cydevo.bean.data.TuikuanMessage;
import cn.cydevo.utils.GsonUtils;
import cn.cydevo.utils.HttpUtils;
import cn.cydevo.utils.IntentUtils;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.SharedPreferencesUtils;
import cn.cydevo.utils.StringUtils;
import cn.cydevo.utils.ToastUtils;

import com.google.gson.Gson;

import xzyd.phone.R;

public class RechargeBackActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Preference key under which the server message from a successful refund request is saved.
	 */
	public static final String TEXT_RETURN_MSG = "text_return_msg";
	private EditText et_recharge_bankname;
	private EditText et_recharge_cardbank;
	private TextView tv_person_money_num;
	private Button btn_torerecharge;
	private ReChargeJavaTask mReChargeJavaTask;
	private ImageView btn_go_back;
	private String bankname;
	private String cno;
	/**
	 * Passed to showBuider as both codes of the confirmation dialog.
	 */
	private static final int REFUND=333;
	private String accout_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_back);
		initView();
		initListener();
		initData();
	}

	private void initView() {
		tv_person_money_num = (TextView) findViewById(R.id.tv_person_money_num);
		et_recharge_bankname = (EditText) findViewById(R.id.et_recharge_bankname);
		et_recharge_cardbank = (EditText) findViewById(R.id.et_recharge_cardbank);
		btn_torerecharge = (Button) findViewById(R.id.btn_torerecharge);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
	}

	private void initListener() {
		btn_torerecharge.setOnClickListener(RechargeBackActivity.this);
		// While money status is "1", the button reads as refunding and ignores clicks; initData
		// repeats this step.
		if (application.getUserInfo() != null && application.getUserInfo().getMoneyStatus().equals("1")){
			btn_torerecharge.setText("退款中");
			btn_torerecharge.setClickable(false);
		};
		btn_go_back.setOnClickListener(RechargeBackActivity.this);
	}

	private void initData() {
		if(application.getUserInfo() != null && application.getUserInfo().getMoneyStatus().equals("1")){
			btn_torerecharge.setText("退款中");
			btn_torerecharge.setClickable(false);
		};
		if (application.getUserInfo() != null
				&& application.getUserInfo().getUserMoney() != null
				&& StringUtils.isIntOrFloat(application.getUserInfo()
						.getUserMoney())) {
			tv_person_money_num.setText("￥"
					+ Double.valueOf(Math.round(Double
							.valueOf(application.getUserInfo().getUserMoney())))
							.doubleValue() / 100);
			if (application.getUserInfo().getMoneyStatus().equals("1")) {
				tv_person_money_num.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 中间线
			} else {
				tv_person_money_num.getPaint().setFlags(0);
			}

		} else {
			tv_person_money_num.setText("￥0.0");
		}
	}

	@Override
	public void doSthNext(int method) {
		// The method argument is ignored: any call cancels a running task, allowing interruption,
		// and starts a fresh one, so only one task is tracked at a time.
		if (mReChargeJavaTask != null) {
			mReChargeJavaTask.cancel(true);
			mReChargeJavaTask = null;
		}
		mReChargeJavaTask = new ReChargeJavaTask();
		mReChargeJavaTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_back:
			finish();
			break;
		case R.id.btn_torerecharge:
			// Checks run in order: logged in with an equipment id, status "ready", money status
			// not "1", then both fields non-empty; each failure has its own outcome.
			if(application.getUserInfo()!=null&&application.getUserInfo().getEquipmentId()!=null){
				if(application.getUserInfo()!=null&&application.getUserInfo().getStatus().equals("ready")){
					// 检查余额状态
					if (!application.getUserInfo().getMoneyStatus().equals("1")) {
						// Kept in fields because the background task reads them when it builds the
						// request.
						bankname = et_recharge_bankname.getText().toString().trim();
						cno = et_recharge_cardbank.getText().toString().trim();
						// 对bankname和cno进行非空验证
						if (TextUtils.isEmpty(bankname)) {
							et_recharge_bankname.setError("请输入开户行名称");
						} else if (TextUtils.isEmpty(cno)) {
							et_recharge_cardbank.setError("请输入卡号");
						} else {
							if (application.getUserInfo().getEquipmentId()!=null){
								showBuider("申请退款", "您确定申请退款吗？",REFUND,REFUND);
							}else{
								ToastUtils.show(mContext, "请先登陆或者注册");
							}
						}
					}else {
						showBuilderDefund();

					}
				}else{
					refreshRefund();
				}
			}else{
				IntentUtils.startActivity(RechargeBackActivity.this, LoginActivity.class);
			}

			break;
		default:
			break;
		}
	}

	private void refreshRefund() {
		showBuider("当前状态不能退款！");
	}
	private void showBuilderDefund() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("申请退款");
		builder.setMessage("您的退款申请已经提交！");
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
	/**
	 * 提交退款申请的AsyncTask
	 * 
	 */
	private class ReChargeJavaTask extends AsyncTask<Void, Void, Void> {
		private String mReChargeInfo;
		private ReturnMessage returnMessage;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is skipped when the activity is finishing; onPostExecute
			// dismisses it either way.
			if (!isFinishing()) {
				showTipsDialogs("提示","退款操作进行中");
			}
		}

		/**
		 * Stays 0 when the stored money is null or not numeric, so such balances take the
		 * nothing-to-refund path.
		 */
		private double moneyDou;

		@Override
		protected Void doInBackground(Void... params) {
			if (application.getUserInfo().getUserMoney() != null
					&& StringUtils.isIntOrFloat(application.getUserInfo().getUserMoney())) {
				String usermoney = application.getUserInfo().getUserMoney();
				moneyDou = Double.valueOf(usermoney);
			}
			// With a zero amount, no request is sent and returnMessage stays null, so
			// onPostExecute shows the server-failure dialog as well.
			if (moneyDou == 0) {
				ToastUtils.show(mContext, "亲！您的账户已经没有金额可以退还！");
			} else {
				TuikuanMessage mTuikuanMessage = new TuikuanMessage();
				// The user id fills both cno and userid; the typed card number goes into rcard and
				// the bank name into oaccount.
				mTuikuanMessage.setCno(application.getUserInfo().getUserid());
				mTuikuanMessage.setPhone(application.getUserInfo()
						.getEquipmentId());
				// Sends the stored money string unchanged, not the display value divided by 100.
				mTuikuanMessage.setcMny(application.getUserInfo()
						.getUserMoney());
				//银行卡号
				mTuikuanMessage.setRcard(cno);

				mTuikuanMessage.setUsername(application.getUserInfo().getUserName());
				mTuikuanMessage.setRefundreason("申请退款");
				//开户行名称
				mTuikuanMessage.setOaccount(bankname);
				mTuikuanMessage.setUserid(application.getUserInfo().getUserid());
				//用户姓名
				mTuikuanMessage.setUsercard(application.getUserInfo().getUserName());
				//用户手机
				mTuikuanMessage.setUsercardphone(application.getUserInfo().getEquipmentId());
				//用户驾照
				mTuikuanMessage.setCertificateNo(application.getUserInfo().getDrivingLicense());
				mTuikuanMessage.setCertificateType("01");
				// Serialized with Gson and posted as a string body to the relative path
				// "trefundLog_add.do".
				String mTuikuanMessageStr = new Gson()
						.toJson(mTuikuanMessage);
				mReChargeInfo = HttpUtils.httpPostString(
						"trefundLog_add.do", mTuikuanMessageStr);
				// A reply that cannot be parsed leaves returnMessage null instead of ending the
				// task with an error.
				try {
					returnMessage = GsonUtils.getSingleBean(
							mReChargeInfo, ReturnMessage.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				MLog.e("returnMessage = " + returnMessage);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dismissTipsDialogs();
			// Code 1 means the request was accepted; any other code shows the contact-support
			// dialog, and a null message shows the communication-failure dialog.
			if (returnMessage != null) {// 返回信息合法
				if (returnMessage.getCode() == 1) {
					ToastUtils.show(RechargeBackActivity.this, "退款请求已发送成功！");
					// The server message is saved under TEXT_RETURN_MSG; then person info is
					// requested and the activity stack returns to MainHomeActivity.
					SharedPreferencesUtils.putString(mContext,
							TEXT_RETURN_MSG, returnMessage.getMsg());
					// 去更新个人信息
					queryPersonInfo();
					activityUtil.jumpBackTo(MainHomeActivity.class);
				} else {
					showBuider("退款失败，请联系客服！");
				}
			} else {
				showBuider("与服务器通信失败！");
			}
		}
	}
}
