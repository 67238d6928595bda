/*
 * Shows the logged-in user's profile from the application's cached UserInfo and repaints it
 * whenever the screen resumes. onResume asks for fresh data with queryPersonInfo and at once
 * paints the cached copy through initData. When a successful "lazy_person_request_person_info"
 * reply arrives, onCmdResponse runs initData again on the UI thread. initData also sets the
 * verification label and the isUploaded flag, and the status label's click handler reads that flag
 * to allow resubmission.
 */
package cn.cydevo.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydevo.activities.goods.GoodsAddAddressActivity;
import cn.cydevo.app.MallContext;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.UserInfo;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.StringUtils;
import cn.cydevo.utils.timer.Timer;
import cn.cydevo.utils.timer.TimerListener;

import xzyd.phone.R;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener{

	private ImageView personinfo_pic,iv_address_add;
	private RelativeLayout rl_change_pwd,layout_sex_test,layout_address_add;
	/**
	 * True only while the verification status is shown as unreviewed or as rejected with a
	 * resubmit hint; the status label's click handler opens RegisterSecActivity only when it is
	 * set.
	 */
	private boolean isUploaded = false;
	private ImageView btn_go_back;
	private TextView  login_name,login_phone,login_sex,login_dld,
	                  login_status,login_money;
	private UserInfo userInfo;
	
	private int testCount = 0;
	private static final int TIME_OUT_DELAY = 1000;
	
	/**
	 * Created lazily on the first startTimeOutTimer call and reused through reset after that.
	 */
	private Timer mTimeOutimer;
	
	private final int maxTestCount = 7;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_info);
		initView();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cached data is shown right away; the reply to this query triggers a second initData
		// from onCmdResponse.
		queryPersonInfo();
		initData();
	}

	private void initView() {
		
		personinfo_pic=(ImageView) findViewById(R.id.personinfo_pic);
		iv_address_add = (ImageView) findViewById(R.id.iv_address_add);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		login_name = (TextView) findViewById(R.id.login_name);
		login_phone = (TextView) findViewById(R.id.login_phone);
		login_sex = (TextView) findViewById(R.id.login_sex);
		layout_sex_test = (RelativeLayout) findViewById(R.id.layout_sex_test);
		login_dld  = (TextView) findViewById(R.id.login_dld);
		login_status = (TextView) findViewById(R.id.login_status);
		login_money = (TextView) findViewById(R.id.login_money);
		rl_change_pwd = (RelativeLayout) findViewById(R.id.rl_change_pwd);
		layout_address_add = (RelativeLayout) findViewById(R.id.layout_address_add);
	}

	private void initListener() {
		btn_go_back.setOnClickListener(this);
		rl_change_pwd.setOnClickListener(this);
		layout_sex_test.setOnClickListener(this);
		login_status.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 实名制未通过时，点击重新提交
				if (isUploaded) {
					activityUtil.jumpTo(RegisterSecActivity.class);
					finish();
				}

			}
		});
		layout_address_add.setOnClickListener(this);
	}
	private void initData() {
		// Hides the add-address row once a delivery address with a non-blank id exists; nothing in
		// this class makes the row visible again.
		if(MallContext.getInstance().deliveryAddressFrom!=null&&MallContext.getInstance().deliveryAddressFrom.getDeliveryAddressId()!=null&&!TextUtils.isEmpty(MallContext.getInstance().deliveryAddressFrom.getDeliveryAddressId().trim())){
			layout_address_add.setVisibility(View.GONE);
		}
		userInfo = application.getUserInfo();
		if(userInfo!=null){
			// A user name equal to the equipment id, which is also the value shown in the phone
			// field, is shown as blank.
			login_name.setText(userInfo.getUserName().equals(userInfo.getEquipmentId())?"":userInfo.getUserName());
			login_phone.setText(userInfo.getEquipmentId());
			login_sex.setText(userInfo.getSex());
			login_dld.setText(userInfo.getPersonID());
			if (userInfo.getUserMoney()!=null&&StringUtils.isIntOrFloat(userInfo.getUserMoney())) {
				// The stored amount is rounded to a whole number and divided by 100, e.g. "1234.6"
				// rounds to 1235 and shows as "￥12.35", and "1200" shows as "￥12.0" because the
				// double is concatenated as is.
				login_money.setText("￥"+Double.valueOf(Math.round(Double.valueOf(userInfo.getUserMoney()))).doubleValue()/100);
			}else{
				login_money.setText("￥0.0");
			}
			String status = userInfo.getStatus();
			// Status "experience" splits three ways: a missing or "null" person id means
			// unreviewed, a non-empty check description means rejected with a resubmit hint, and
			// an id longer than ten characters means in review; any other id leaves the label as
			// it was.
			if("experience".equals(status)){
				if(TextUtils.isEmpty(userInfo.getPersonID())||"null".equals(userInfo.getPersonID())||userInfo.getPersonID().equals("")){
					login_status.setText("未审核");
					login_status.setTextColor(Color.RED);
					isUploaded = true;
				}else{
					if(!userInfo.getUserCheckDescribe().equals("")){
						if("experience".equals(status)){
							login_status.setText(userInfo.getUserCheckDescribe()+"点击重新提交");
							login_status.setTextColor(Color.RED);
							isUploaded = true;
						}
					}else if (userInfo.getPersonID().length()>10&&"experience".equals(status)) {
						login_status.setText("正在审核");
						login_status.setTextColor(Color.RED);
						isUploaded = false;
					}
				}
			}
			// Any status other than "experience", null included, is shown as approved in green and
			// clears isUploaded.
			if(!"experience".equals(status)){
				login_status.setText("审核通过");
				login_status.setTextColor(Color.argb(255, 4, 160, 121));
				isUploaded = false;
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_back:
			activityUtil.jumpBackTo(MainHomeActivity.class);
			break;
		case R.id.rl_change_pwd:
			activityUtil.jumpTo(ChangPSWActivity.class);
			break;
		case R.id.layout_address_add:
			// This jumps when there is no address object, or its id is missing or blank.
			if(MallContext.getInstance().deliveryAddressFrom==null||MallContext.getInstance().deliveryAddressFrom.getDeliveryAddressId()==null||TextUtils.isEmpty(MallContext.getInstance().deliveryAddressFrom.getDeliveryAddressId().trim())){
				activityUtil.jumpBackTo(GoodsAddAddressActivity.class);
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Does nothing when the timer has not been created yet.
	 */
	private void stopTimeOutTimer(){
		if(mTimeOutimer !=null)
			mTimeOutimer.stop();
	}
	
	/**
	 * Each tick stops the timer and resets testCount, so one start gives one tick.
	 */
	private TimerListener mTimeOutListener = new TimerListener() {
		@Override
		public void onTimerComplete(Timer t) {
		}

		@Override
		public void onTimer(Timer t) {
			MLog.e("NIOService:TimeOut Timer runn -> retrySend Command");
			t.stop();
			testCount = 0;
		}
	};
	/**
	 * Creation and start are posted to uiHandler so they run on that handler's thread; a later
	 * call resets the existing timer to TIME_OUT_DELAY instead of building a new one.
	 */
	private synchronized void startTimeOutTimer(){
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				if(mTimeOutimer==null)
					mTimeOutimer = new Timer(mTimeOutListener, TIME_OUT_DELAY);
				else
					mTimeOutimer.reset(TIME_OUT_DELAY);
				
				MLog.e("NIOService:Start Time Out Timer");
				mTimeOutimer.start();
			}
		});
	}
	
	@Override
	public void doSthNext(int method) {
		switch(method){
		default:
			break;
		}
	}
	@Override
	public void onCmdResponse(final CommandData cmd) {
		super.onCmdResponse(cmd);
		dismissTipsDialogs();
		// Only a person-info reply with code 1 triggers a repaint; the cast assumes every data
		// bean is a BaseResponseCmd.
		if(cmd!=null&&cmd.getDataBean()!=null){
			dismissTipsDialogs();
			BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
			if(response.getCode()==1&&cmd.getEventCode().equals("lazy_person_request_person_info")){
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						initData();
					}
				});
			}
		}
	}
}
