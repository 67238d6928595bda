/*
 * Signs a driver in by checking the account and password fields, then sending them as a login
 * command through the shared DriverLoginProcess while a progress dialog shows. The reply arrives
 * in onCmdResponse. Code 1 stores the user id and plate in the config preferences and opens
 * DriverMainActivity; code 0 shows the server's message. The fields are refilled from and written
 * back to the same preferences on resume and pause, and the listener is removed in onDestroy.
 */
package cn.cydevo.activities.driver;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.driver.DriverUserInfo;
import cn.cydevo.bean.data.driver.VehicleInfo;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.driver.ResponseDriverLoginResponseCmd;
import cn.cydevo.bean.out.driver.RequestDriverLoginRequestCmd;
import cn.cydevo.process.driver.DriverLoginProcess;
import cn.cydevo.utils.ToastUtils;

import xzyd.phone.R;

/**
 * 
 * 登录模块
 */
public class DriverLoginActivity extends BaseActivity {
	private ImageView btn_go_back;
	private DriverLoginProcess login;
	private RequestDriverLoginRequestCmd loginData;
	private Activity mContext;
	EditText certificat_et;// 登录帐号（手机号)

	EditText pwd_et;// 登录密码
	private String certificat;
	private String pwd;
    private ProgressDialog mProgressDialog=null;
    private ResponseExceptionCmd mResponseExcepCmd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_login);
		dismissTipsDialogs();
		// Replies are delivered through mContext's runOnUiThread, so it must be set before any
		// command is sent.
		mContext = this;
		loginData = new RequestDriverLoginRequestCmd();
		initViews();
		// 登陆进程的进行
		login = DriverLoginProcess.getInstance();
		/*
		 * 初始化工具类
		 */
		login.init(this);
		login.setCommandResponseListener(this);// 添加监听器

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		certificat_et = (EditText) findViewById(R.id.login_phonenumber);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		pwd_et = (EditText) findViewById(R.id.login_psd);
		/**
		 * 创建进度对话框
		 */
		mProgressDialog = new ProgressDialog(this);
		/**
		 * 添加点击事件
		 */
		btn_go_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_go_back:

					finish();
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void clickHandler(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			// Checks run in order: empty account, empty password, then network, and only when all
			// pass is the request sent; trimming first makes whitespace-only input count as empty.
			certificat = certificat_et.getText().toString().trim();
			pwd = pwd_et.getText().toString().trim();
			if (TextUtils.isEmpty(certificat)) {
				ToastUtils.show(this,"用户名/手机号不能为空");
			} else if (TextUtils.isEmpty(pwd)) {
				ToastUtils.show(this,"登录密码不能为空");
			} else if (!application.isNetWrokAvailable()) {
				ToastUtils.show(mContext,"对不起，网络异常，请连接网络后再试");
			} else {
				UserLogin();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 登录的过程
	 */
	private void UserLogin() {
		// The account text travels as the equipment id of the login request.
		loginData.setEquipmentId(certificat);
		loginData.setPwd(pwd);
		/**
		 * 命令数据模型
		 */
		CommandData data = new CommandData(null);
		data.setDataBean(loginData);
		/**
		 * 设置loginDate的赋值传递process
		 */
		login.processOutputCommand(data);
		mProgressDialog.setTitle("会员登录");
		mProgressDialog.setMessage("请稍等...");
		// Touches outside do not close the dialog; a reply with code 1 or 0 dismisses it, while
		// any other code leaves it showing.
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
	}

	@Override
	protected void onResume() {
		/**
		 * 默认配置文件
		 */
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		// Refills both fields on every resume from whatever onPause last wrote.
		certificat_et.setText(sp.getString("driver_certificat", ""));
		pwd_et.setText(sp.getString("driver_pwd", ""));
		super.onResume();
	}

	@Override
	protected void onPause() {
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		// Saves the trimmed text whether or not login succeeded; DriverFinishTaskActivity reads
		// driver_certificat to build its requests.
		sp.edit()
				.putString("driver_certificat", certificat_et.getText().toString().trim())
				.commit();
		sp.edit().putString("driver_pwd", pwd_et.getText().toString().trim())
				.commit();
		super.onPause();
	}

	/**
	 * 执行动作之后返回的事件标志的动作
	 * 
	 * @param cmd
	 *            命令数据
	 */
	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		// 收到服务器返回信息
		if (cmd.getEventCode().equals("driver_person_request_login")) {

			if (cmd.getDataBean() != null) {
				BaseResponseCmd loginResponseCmd = (BaseResponseCmd) cmd
						.getDataBean();
				if (loginResponseCmd.getCode() == 1) {

					// With code 1, the bean is cast to the login response type, and its user and
					// vehicle info are saved before the UI work runs.
					ResponseDriverLoginResponseCmd responseCmd = (ResponseDriverLoginResponseCmd) loginResponseCmd;

					/*
					 * 保存个人信息到本地
					 */

					saveDriverInfo(responseCmd.getMsg().getUserInfo(), responseCmd.getMsg().getVehicleInfo());
					mContext.runOnUiThread(new Runnable() {
						public void run() {
							
							/**
							 * 退出进度条
							 */
							mProgressDialog.dismiss();
							ToastUtils.show(mContext, "登陆成功，马上体验！");
							
							activityUtil.jumpTo(DriverMainActivity.class);
							finish();
						}
					});
				}

				/**
				 * 如果错误返回一个异常信息
				 */
				else if (loginResponseCmd.getCode() == 0) {
					// With code 0, the bean is cast to ResponseExceptionCmd, and appending ""
					// turns a null message into the text null.
					mResponseExcepCmd = (ResponseExceptionCmd) loginResponseCmd;
					uiHandler.post(new Runnable() {
						public void run() {
							mProgressDialog.dismiss();
							showBuider(mResponseExcepCmd.getMsg()+"");
						}
					});
				}
			}

		}
	}

	/**
	 * 本地保存登录信息
	 * 
	 * @param userInfo
	 * @param vehicleInfo 司机的车辆（车牌号）
	 */
	private void saveDriverInfo(DriverUserInfo userInfo, VehicleInfo vehicleInfo) {
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		// Stores userid and driver_lpn, each with its own commit.
		sp.edit().putString("userid", userInfo.getUserid()).commit();
		sp.edit().putString("driver_lpn", vehicleInfo.getLpn()).commit();
	}

	@Override
	public void doSthNext(int position) {

	}

	@Override
	protected void onDestroy() {
		/**
		 * 销毁页面的时候就该注销该监听了
		 */
		super.onDestroy();
		// The null check covers the case where onCreate never assigned login.
		if (login != null) {
			login.removeCommandResponseListener(this);
		}
	}
}
