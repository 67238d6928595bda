/*
 * Signs a user in from the certificate/phone and password fields and then routes to the next
 * screen. clickHandler checks the input and the network, then UserLogin sends a login command
 * through a LoginProcess and registers this activity as its listener. The process reports back
 * through loginResultResponse. If the user's status needs revival, a GetPersonState2RevivalProcess
 * is started, and its reply arrives in onCmdResponse. The two fields are saved to the "config"
 * preferences in onPause and put back in onResume.
 */
package cn.cydevo.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevo.app.MyApplication;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.out.RequestLoginRequestCmd;
import cn.cydevo.configure.UserState;
import cn.cydevo.exception.MissProcessException;
import cn.cydevo.interfaces.OnLoginResultResponseListener;
import cn.cydevo.process.GetPersonState2RevivalProcess;
import cn.cydevo.process.LoginProcess;
import cn.cydevo.process.ProcessFactory;
import cn.cydevo.utils.IntentUtils;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.ToastUtils;

import xzyd.phone.R;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements
        OnLoginResultResponseListener {

    private EditText certificat_et;
    private EditText pwd_et;
    /**
     * Trimmed copies of the two input fields, read on each login click and then copied into
     * loginData.
     */
    private String certificat;
    private String pwd;
    /**
     * Created on each login attempt and kept so that onStop can unregister this activity from it.
     */
    private LoginProcess login;
    private ImageView btn_go_back;

    private TextView tv_register_btn; // 注册会员按钮

    private TextView tv_register_enterprise_btn;// 注册企业按钮

    private ProgressDialog mProgressDialog = null;

    /**
     * Only set when a logged-in user's status needs revival; onDestroy detaches it.
     */
    private GetPersonState2RevivalProcess getPersonState2RevivalProcess;

    /**
     * Created once in onCreate and reused for every attempt, so each send overwrites the equipment
     * id and password.
     */
    private RequestLoginRequestCmd loginData;
    private Activity mContext;

    private TextView mPwdForget_ib;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Clears any tips dialog before the layout is used.
        dismissTipsDialogs();
        mContext = LoginActivity.this;
        loginData = new RequestLoginRequestCmd();
        //默认是注册会员的
        application.isRegisterForEnterprise = false;
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The revival listener is released only when the activity is destroyed, while the login
        // listeners are released earlier, in onStop.
        if (getPersonState2RevivalProcess != null) {
            getPersonState2RevivalProcess.removeCommandResponseListener(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Once the activity has stopped, login results and command responses are no longer
        // delivered to it.
        if (login != null) {
            login.removeCommandResponseListener(this);
            login.removeLoginResultListener();
        }
        super.onStop();
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        certificat_et = (EditText) findViewById(R.id.login_phonenumber);
        btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
        pwd_et = (EditText) findViewById(R.id.login_psd);
        tv_register_btn = (TextView) findViewById(R.id.tv_register_btn);
        tv_register_enterprise_btn = (TextView) findViewById(R.id.tv_register_enterprise_btn);
        mPwdForget_ib = (TextView) findViewById(R.id.pwd_forget_btn);

        mProgressDialog = new ProgressDialog(LoginActivity.this);
        //监听

        tv_register_btn.setOnClickListener(new mTextViewOnClickListener());
        tv_register_enterprise_btn
                .setOnClickListener(new mTextViewOnClickListener());
        mPwdForget_ib.setOnClickListener(new mTextViewOnClickListener());
        btn_go_back.setOnClickListener(new mTextViewOnClickListener());

    }

    @Override
    public void clickHandler(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                certificat = certificat_et.getText().toString().trim();
                pwd = pwd_et.getText().toString().trim();
                // The checks run in order and stop at the first failure: an empty id, then an
                // empty password, then no network. Input made only of spaces counts as empty
                // because it is trimmed first.
                if (TextUtils.isEmpty(certificat)) {
                    ToastUtils.show(LoginActivity.this, "用户名/手机号不能为空");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.show(LoginActivity.this, "登录密码不能为空");
                } else {
                    if (!application.isNetWrokAvailable()) {
                        ToastUtils.show(mContext, "对不起，网络异常，请连接网络后再试");
                    } else {
                        UserLogin();
                    }

                }
                break;

            default:
                break;
        }
    }

    // 执行用户登录
    private void UserLogin() {
        try {
            // The process is looked up by its event code. If the factory throws
            // MissProcessException, the stack trace is printed and nothing is sent.
            login = (LoginProcess) ProcessFactory.createProcess(
                    getApplicationContext(), "lazy_person_request_login");
            //回调
            login.setLoginResultListener(this);
            // The id field is sent as the equipment id of the request.
            loginData.setEquipmentId(certificat);
            loginData.setPwd(pwd);
            CommandData data = new CommandData(null);
            data.setDataBean(loginData);
            login.setCommandResponseListener(this);
            login.processOutputCommand(data);

        } catch (MissProcessException e) {
            e.printStackTrace();
        }

        // The wait dialog is shown after the try block and stays up until onCmdResponse or a later
        // dialog call dismisses it.
        showTipsDialogs("会员登录", "请稍等...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refills both fields from the values onPause stored, using an empty string the first
        // time.
        SharedPreferences sp = getSharedPreferences("config",
                MODE_PRIVATE);
        certificat_et.setText(sp.getString("certificat", ""));
        pwd_et.setText(sp.getString("pwd", ""));
    }

    @Override
    protected void onPause() {
        SharedPreferences sp = getSharedPreferences("config",
                MODE_PRIVATE);
        // Both fields are written with commit, which finishes before onPause returns, so onResume
        // reads the latest text.
        sp.edit()
                .putString("certificat", certificat_et.getText().toString().trim())
                .commit();
        sp.edit().putString("pwd", pwd_et.getText().toString().trim()).commit();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        MLog.i("", "keyCode:" + keyCode);
        // A first press of the back key goes to MainHomeActivity and finishes this one. A held
        // key, with a repeat count above zero, falls through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            IntentUtils.startActivityAndFinish(this, MainHomeActivity.class);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onCmdResponse(CommandData cmd) {
        super.onCmdResponse(cmd);
        dismissTipsDialogs();
        // Only the revival reply is acted on. Other event codes just have the dialog dismissed by
        // the lines above.
        if (cmd.getEventCode().equals("lazy_person_request_full_power_revival")) {
            // The toast and the screen choice run on the UI thread, since the reply may come from
            // another thread.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(mContext, "登陆成功，马上体验！");
                    choseSurfacetByStatus();
                }
            });
            return;
        }
    }

    @Override
    public void doSthNext(int position) {

    }

    @Override
    public void loginResultResponse(boolean isLoginSuccess, String msg) {
        // Success is judged by the application-wide flag, not by the isLoginSuccess argument.
        if (MyApplication.isLoginSuccess) {
            // A logged-in user whose status needs revival waits for onCmdResponse before the
            // screen changes; any other user goes straight to the home screen.
            if (UserState.isNeetRevival(application.getUserInfo().getStatus())) {
                getPersonState2RevivalProcess = GetPersonState2RevivalProcess.getInstance().init(mContext);
                getPersonState2RevivalProcess.setCommandResponseListener(LoginActivity.this);
                getPersonState2RevivalProcess.processOutputCommand(null);
            } else {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        Intent tIntent = new Intent(mContext,
                                MainHomeActivity.class);
                        // The activity is finished before the intent starts, so it does not stay
                        // on the back stack.
                        LoginActivity.this.finish();
                        mContext.startActivity(tIntent);
                        ToastUtils.show(mContext, "登陆成功，马上体验！");
                    }
                });
            }
        } else {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog.dismiss();
                    // The failure message from the login result is shown in a dialog.
                    showBuider(msg);
                    MLog.d("msg->" + msg);
                }
            });
        }

    }

    /**
     * 自定义的按钮监听类
     */
    private class mTextViewOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.tv_register_btn:
                    // 注册会员页面
                    application.isRegisterForEnterprise = false;
                    activityUtil.jumpTo(RegisterFirActivity.class);
                    finish();

                    break;
                case R.id.tv_register_enterprise_btn:
                    // 注册企业页面
                    application.isRegisterForEnterprise = true;
                    activityUtil.jumpTo(RegisterFirActivity.class);
                    finish();

                    break;
                case R.id.pwd_forget_btn:
                    // 找回密码页面
                    activityUtil.jumpTo(FindPSWActivity.class);

                    break;
                case R.id.btn_go_back:
                    // Jumps back by class and then finishes this instance.
                    activityUtil.jumpBackTo(LoginActivity.class);
                    finish();
                default:
                    break;
            }
        }
    }
}
