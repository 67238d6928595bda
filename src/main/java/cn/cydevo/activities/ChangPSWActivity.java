/*
 * Lets the user change their password. The finish button reads the old password and the new one
 * entered twice, checks that none is empty and that the two new entries match, then sends a
 * request through the shared ChangePwdProcess instance. The result comes back in onCmdResponse:
 * success shows a toast and goes to login, and failure shows a dialog. initResponse registers this
 * activity as the process's listener, which must happen before any request is sent.
 */
package cn.cydevo.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseChangePwdCmd;
import cn.cydevo.bean.out.RequestChangePwdCmd;
import cn.cydevo.process.ChangePwdProcess;
import cn.cydevo.utils.ToastUtils;

import xzyd.phone.R;

/**
 * 修改密码：
 */
public class ChangPSWActivity extends BaseActivity implements View.OnClickListener {

	private EditText findpsw_et_psw;
	private EditText findpsw_et_psw2;
	private Button findpsw_btn_finish;
	private EditText findpsw_old_psw;
	private ChangePwdProcess mChangePwdProcess;
	private String mPwd;
	private String oldPwd;// 旧密码

	private ImageView btn_go_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_psw);
		mProgressDialog = new ProgressDialog(this);

		initView();
		initListener();
		initResponse();
	}

	private void initView() {
		findpsw_old_psw = (EditText) findViewById(R.id.findpsw_old_psw);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);

		findpsw_et_psw = (EditText) findViewById(R.id.findpsw_et_psw);
		findpsw_et_psw2 = (EditText) findViewById(R.id.findpsw_et_psw2);
		findpsw_btn_finish = (Button) findViewById(R.id.findpsw_btn_finish);

	}

	private void initListener() {
		findpsw_btn_finish.setOnClickListener(this);
		btn_go_back.setOnClickListener(this);
	}

	public void clickHandler() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initResponse() {
		// getInstance().init returns the base type, so it is cast back; setting the listener sends
		// this process's responses to onCmdResponse here.
		mChangePwdProcess = (ChangePwdProcess) ChangePwdProcess.getInstance().init(mContext);
		mChangePwdProcess.setCommandResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_back:
			finish();
			break;

		case R.id.findpsw_btn_finish:

			// Every field is trimmed, so whitespace-only input counts as empty and surrounding
			// spaces are not part of the password.
			oldPwd = findpsw_old_psw.getText().toString().trim();

			mPwd = findpsw_et_psw.getText().toString().trim();

			String mPwd2 = findpsw_et_psw2.getText().toString().trim();

			// An empty old password is checked first and gets the same toast as an empty new
			// password.
			if (oldPwd.equals("") || mPwd == null) {
				ToastUtils.show(getApplicationContext(), "密码或再次输入密码不能为空");

			} else if (mPwd.equals("") || mPwd == null || mPwd2.equals("")
					|| mPwd2 == null) {
				ToastUtils.show(getApplicationContext(), "密码或再次输入密码不能为空");

			} else {
				// The two new entries must match exactly after trimming, e.g. "abc " and "abc"
				// match, but "abc" and "Abc" do not.
				if (mPwd.equals(mPwd2)) {
					// The tips dialog stays up until onCmdResponse dismisses it.
					showTipsDialogs("提示", "正在修改密码");
					sendDataChangePwd(oldPwd, mPwd);
				} else {
					ToastUtils.show(getApplicationContext(), "两次输入的密码不一致");
				}
			}
			break;

		default:

			break;
		}

	}

	// 处理请求数据
	private void sendDataChangePwd(String oldPwd, String mPwd2) {
		RequestChangePwdCmd mRequestChangePwdCmd = new RequestChangePwdCmd(
				oldPwd, mPwd2);
		// The inherited data holder is reused for each request, with only its bean replaced.
		data.setDataBean(mRequestChangePwdCmd);
		mChangePwdProcess.processOutputCommand(data);
	}

	// 处理响应数据
	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		// The dialog is dismissed on any response, even a null one, so it never stays up after a
		// reply.
		dismissTipsDialogs();
		if (null != cmd && cmd.getDataBean() != null) {
			BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
			// Code 1 means success and code 0 means failure; any other code closes the dialog with
			// no message.
			if (response.getCode() == 1) {
				// Both the event code and the bean type must match before the reply is taken as
				// this request's result.
				if (cmd.getEventCode().equals(
						"boring_person_request_modify_fucking_pwd")
						&& cmd.getDataBean() != null
						&& cmd.getDataBean() instanceof ResponseChangePwdCmd) {
					ToastUtils.show(mContext, "修改密码成功");
					// After success the user goes to the login screen to sign in with the new
					// password.
					activityUtil.jumpTo(LoginActivity.class);
				}

			} else if (response.getCode() == 0) {
				if (cmd.getEventCode().equals(
						"boring_person_request_modify_fucking_pwd")
						&& cmd.getDataBean() != null
						&& cmd.getDataBean() instanceof ResponseChangePwdCmd) {
					// The failure dialog is posted through uiHandler so that it runs on that
					// handler's thread.
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							showBuider("修改密码失败！");

						}
					});

				}
			}
		}

	}

	@Override
	public void doSthNext(int position) {

	}

}
