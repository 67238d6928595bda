/*
 * Runs a three-step password reset: enter a phone number, check a verification code, then set a
 * new password. The verify button checks the phone number, requests a code through
 * GetVerificationCodeProcess and starts a 60-second resend countdown. A successful code reply
 * stores the code and switches the views to the code step. Submit compares the typed code locally
 * against the stored one; a match stops the timer and shows the password fields. Finish sends the
 * phone number and the new password through ForgetPwdProcess, and both replies share
 * onCmdResponse, keyed by event code and bean type.
 */
package cn.cydevo.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseForgetPwdCmd;
import cn.cydevo.bean.in.ResponseVerificationCodeCmd;
import cn.cydevo.bean.out.RequestForgetPwdCmd;
import cn.cydevo.bean.out.RequestGetVerificationCodeCmd;
import cn.cydevo.process.ForgetPwdProcess;
import cn.cydevo.process.GetVerificationCodeProcess;
import cn.cydevo.utils.ToastUtils;

import xzyd.phone.R;

public class FindPSWActivity extends BaseActivity implements View.OnClickListener {
	private TextView findpsw_tv;
	private ImageView btn_go_back;
	private EditText findpsw_phone;
	private Button findpsw_btn_zhaohui;
	private EditText findpsw_et_confirmcode;
	private Button findpsw_btn_getcode;
	private EditText findpsw_et_psw;
	private EditText findpsw_et_psw2;
	private Button findpsw_btn_submit;
	private Button findpsw_btn_finish;
	private String mPhone;
	private String mPwd;
	private GetVerificationCodeProcess getVerificationCodeProcess;
	private ForgetPwdProcess forgetPwdProcess;
	/**
	 * Set only from the server's verification reply; until one arrives it is null, so any code
	 * typed into submit is rejected.
	 */
	private String verificationCode;
	/**
	 * A single timer is reused; every send of a code calls start on it again.
	 */
	private MyCount myCountTime;

	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpsd);
		mProgressDialog = new ProgressDialog(this);
		initView();
		initListener();
		initData();
		
	};

	private void initData() {
		// Counts down 60000 ms with one tick per second, so the resend button stays disabled for
		// about a minute.
		myCountTime = new MyCount(60000, 1000);

	}

	@Override
	protected void onDestroy() {
		if (myCountTime != null) {
			// Cancelled so that pending ticks do not update the views of a destroyed activity.
			myCountTime.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		findpsw_tv = (TextView) findViewById(R.id.findpsw_tv);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		findpsw_phone = (EditText) findViewById(R.id.findpsw_phone);
		findpsw_btn_zhaohui = (Button) findViewById(R.id.findpsw_btn_zhaohui);
		findpsw_et_confirmcode = (EditText) findViewById(R.id.findpsw_et_confirmcode);
		findpsw_btn_getcode = (Button) findViewById(R.id.findpsw_btn_getcode);
		findpsw_btn_submit = (Button) findViewById(R.id.findpsw_btn_submit);
		findpsw_et_psw = (EditText) findViewById(R.id.findpsw_et_psw);
		findpsw_et_psw2 = (EditText) findViewById(R.id.findpsw_et_psw2);
		findpsw_btn_finish = (Button) findViewById(R.id.findpsw_btn_finish);
		
		// The phone step is shown first; getVerRefreView and confirmVerRefreView switch to the
		// later steps.
		findpsw_tv.setVisibility(View.VISIBLE);
		findpsw_phone.setVisibility(View.VISIBLE);
		findpsw_btn_zhaohui.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		findpsw_btn_zhaohui.setOnClickListener(this);
		findpsw_btn_finish.setOnClickListener(this);
		findpsw_btn_getcode.setOnClickListener(this);
		findpsw_btn_submit.setOnClickListener(this);
		btn_go_back.setOnClickListener(this);

	}
	/**
	 * 初始化请求节点
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The processes are bound again and this activity is set as their listener on every
		// resume, so replies reach it after it comes back to the front.
		initResponse();
	}
	private void initResponse(){
		
		getVerificationCodeProcess = (GetVerificationCodeProcess) GetVerificationCodeProcess
				.getInstance().init(mContext);
		getVerificationCodeProcess.setCommandResponseListener(this);
		
		forgetPwdProcess = (ForgetPwdProcess) ForgetPwdProcess.getInstance().init(mContext);
		forgetPwdProcess.setCommandResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_back:
			finish();
			break;
		case R.id.findpsw_btn_finish:// 确认修改密码
			mPwd = findpsw_et_psw.getText().toString().trim();
			String mPwd2 = findpsw_et_psw2.getText().toString().trim();
			// Both fields are trimmed first, so entries made only of spaces count as empty.
			if(mPwd.equals("")||mPwd==null||mPwd2.equals("")||mPwd2==null){
				showBuider("密码或确认密码不能为空");
				return;
			}
			if(!mPwd.equals(mPwd2)){
				showBuider("两次输入的密码不一致");
				return;
			}
			showTipsDialogs("提示", "正在确认修改密码");
			// Uses mPhone as stored when the phone number was verified in the first step.
			forgetPwd(mPhone, mPwd);
			break;
		case R.id.findpsw_btn_zhaohui:// 验证手机号
			mPhone = findpsw_phone.getText().toString().trim();
			// The number needs exactly 11 digits, starting with 1 and then a digit from 3 to 9;
			// 13812345678 passes, while 12812345678 fails on its second digit.
			if(mPhone.trim().equals("")||mPhone==null||!mPhone.matches("1[3-9][0-9]{9}")){
				ToastUtils.show(this, "请输入正确的手机号");
				return;
			}
			getVerificat(mPhone);
			// The countdown starts as soon as the request is sent, not when the reply arrives.
			myCountTime.start();
			break;
		case R.id.findpsw_btn_getcode:// 获取验证码
			// A resend reuses mPhone from the verify step, which already passed the pattern check.
			getVerificat(mPhone);
			myCountTime.start();
	
			break;
		case R.id.findpsw_btn_submit:// 确认验证码
			String confirmcode= findpsw_et_confirmcode.getText().toString().trim();
			
			if(TextUtils.isEmpty(confirmcode)){
				showBuider("请输入验证码");
				
				return; 
			}
			// The check is local against verificationCode; the server is not asked again.
			if(confirmcode.equals(verificationCode)){
				myCountTime.cancel();
				confirmVerRefreView();
			}else{
				showBuider("请输入正确的验证码");
				
				return;
			}
			
			break;
		}
	}
	/**
	 * 确认验证码数据更新
	 */
	private void confirmVerRefreView() {
		findpsw_et_confirmcode.setVisibility(View.GONE);
		findpsw_btn_getcode.setVisibility(View.GONE);
		findpsw_btn_submit.setVisibility(View.GONE);
		findpsw_et_psw.setVisibility(View.VISIBLE);
		findpsw_et_psw2.setVisibility(View.VISIBLE);
		findpsw_btn_finish.setVisibility(View.VISIBLE);
		
	}

	/**
	 * 修改密码
	 */
	private void forgetPwd(String phone, String pwd) {
		RequestForgetPwdCmd mRequestForgetPwdCmd = new RequestForgetPwdCmd(
				phone, pwd);
		// data is an inherited command object, and each request overwrites its bean before
		// sending.
		data.setDataBean(mRequestForgetPwdCmd);

		forgetPwdProcess.processOutputCommand(data);

	}

	/**
	 * 获得验证码
	 * 
	 * @param phone
	 */
	private void getVerificat(String phone) {
		RequestGetVerificationCodeCmd requestGetVerificationCodeCmd = new RequestGetVerificationCodeCmd(
				phone);
		data.setDataBean(requestGetVerificationCodeCmd);
		getVerificationCodeProcess.processOutputCommand(data);

	}

	/**
	 * 显示
	 */
	private void changetofalse() {
		// Restores the resend button on the UI thread, so this method can be called from any
		// thread.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {

		findpsw_btn_getcode.setText("获取验证码");
		findpsw_btn_getcode.setEnabled(true);
			}
		});
		
	}
	/**
	 * 隐藏
	 */
	private void changetotrue() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				

		findpsw_btn_getcode.setEnabled(false);
			}
		});
	

	}

	/**
	 * 提示剩余时间
	 * 
	 * @param i
	 */
	private void changeButtonTime(final int i) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
				findpsw_btn_getcode.setText(i + "秒后重新获取");

			}
		});
	}

	@Override
	public void onCmdResponse(CommandData data) {
		super.onCmdResponse(data);
		dismissTipsDialogs();
		// Replies without data or without a bean are ignored, apart from closing the dialog.
		if (data != null && data.getDataBean() != null) {
			final BaseResponseCmd mBaseResponseCmd = (BaseResponseCmd) data
					.getDataBean();
			if (mBaseResponseCmd.getCode() == 1) {
				// A reply counts as a code reply only when both the event code and the bean type
				// match.
				if (data.getEventCode().equals(
						"lazy_person_request_verification_code")
						&& data.getDataBean() != null
						&& data.getDataBean() instanceof ResponseVerificationCodeCmd) {// 验证码
					ResponseVerificationCodeCmd mResponseVerificationCodeCmd = (ResponseVerificationCodeCmd) data
							.getDataBean();
					ResponseVerificationCodeCmd mVerCode = mResponseVerificationCodeCmd;
					// Kept for the local comparison made in the submit step.
					verificationCode = mVerCode.getMsg().getVerificationCode();
					uiHandler.post(new Runnable() {
						
						@Override
						public void run() {
							getVerRefreView();

						}
					});
					
				}
				if (data.getEventCode().equals(
						"boring_person_request_update_pwd")
						&& data.getDataBean() != null
						&& data.getDataBean() instanceof ResponseForgetPwdCmd) {// 忘记密码
					 ResponseForgetPwdCmd mResponseForgetPwdCmd=  (ResponseForgetPwdCmd) data.getDataBean();
					 ToastUtils.show(mContext, "密码修改成功");
					 // After a successful reset the user is sent to LoginActivity to log in with
					 // the new password.
					 uiHandler.post(new Runnable() {
						
						@Override
						public void run() {
							activityUtil.jumpTo(LoginActivity.class);
						}
					});
					
				}

			} else {
				// On a failed reset, the server message is shown in a dialog, and the password
				// fields stay visible for another try.
				if (data.getEventCode().equals(
						"boring_person_request_update_pwd")
						&& data.getDataBean() != null
						&& data.getDataBean() instanceof ResponseForgetPwdCmd) {// 忘记密码
					 final ResponseForgetPwdCmd mResponseForgetPwdCmd=  (ResponseForgetPwdCmd) data.getDataBean();
					 uiHandler.post(new Runnable() {
						
						@Override
						public void run() {
							showBuider(mResponseForgetPwdCmd.getMsg());

						}
					});
					
					
				}
			}

		}
	
		

	}
	@Override
	public void doSthNext(int position) {
		
	}
	/**
	 * 获得验证码数据更新
	 */
	private void getVerRefreView() {
		findpsw_tv.setVisibility(View.GONE);
		findpsw_phone.setVisibility(View.GONE);
		findpsw_btn_zhaohui.setVisibility(View.GONE);
		findpsw_et_confirmcode.setVisibility(View.VISIBLE);
		findpsw_btn_getcode.setVisibility(View.VISIBLE);
		findpsw_btn_submit.setVisibility(View.VISIBLE);
		
		
	}

	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the count ends, the button gets its original label back and becomes clickable
			// again.
			changetofalse();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick keeps the button disabled and shows the whole seconds left; 45999 ms left
			// gives 45999 / 1000 = 45, so the label reads 45秒后重新获取.
			findpsw_btn_getcode.setEnabled(false);
			findpsw_btn_getcode.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
	}


}
