/*
 * Runs the first step of phone registration: it asks for an SMS code for a typed mobile number,
 * keeps the code from the response, and checks the code the user types against it before
 * registering. The two click handlers and onCmdResponse share state through verificationCode,
 * which stays null until a successful code response arrives and is cleared again when registration
 * fails. A 60-second countdown locks the code button and the phone field after each request. On
 * success the flow either sends a fast-register request or, for enterprise sign-up, opens the
 * enterprise screen with the phone number.
 */
package cn.cydevo.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydevo.activities.enterprise.EnterpriceRegisterActivity;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.ResponseFastRegisterCmd;
import cn.cydevo.bean.in.ResponseVerificationCodeCmd;
import cn.cydevo.bean.out.RequestFastRegisterCmd;
import cn.cydevo.bean.out.RequestGetVerificationCodeCmd;
import cn.cydevo.process.FastRegisterProcess;
import cn.cydevo.process.GetVerificationCodeProcess;
import cn.cydevo.process.enterprise.EPRegiterProcess;
import cn.cydevo.utils.IntentUtils;
import cn.cydevo.utils.ToastUtils;

import xzyd.phone.R;

public class RegisterFirActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private EditText mTel_et = null;
    /**
     * Set on each next-step click that gets past validation, and passed as the register request
     * arguments.
     */
    private String mTel, mPwd, areaCode; // 用户输入的手机号
    private EditText mcode_et;
    private Button mRegister_btn;
    private RelativeLayout mTologin_tv;
    private String mcode;
    private FastRegisterProcess fastRegisterProcess;
    private GetVerificationCodeProcess getVerificationCodeProcess;
    private ProgressDialog mProgressDialog = null;
    /**
     * mphone holds the number from the last code request. verificationCode holds the code from the
     * last successful code response; while it is null the next step is refused.
     */
    private String mphone, verificationCode;
    private TextView mcode_btn;
    private EPRegiterProcess mEPRegisterProcess;

    private ImageView btn_go_back;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register_fir_activity);
        mContext = this;
        initResponse();
        initViews();
        initData();
    }

    /**
     * Register and code responses come back to onCmdResponse because this activity is set as the
     * listener on both processes. No listener is set on the enterprise process here.
     */
    private void initResponse() {
        fastRegisterProcess = (FastRegisterProcess) FastRegisterProcess
                .getInstance().init(mContext);
        fastRegisterProcess.setCommandResponseListener(this);
        getVerificationCodeProcess = (GetVerificationCodeProcess) GetVerificationCodeProcess
                .getInstance().init(mContext);
        mEPRegisterProcess = (EPRegiterProcess) EPRegiterProcess.getInstance()
                .init(mContext);
        getVerificationCodeProcess.setCommandResponseListener(this);
    }

    private void initData() {
        // The whole countdown lasts 60000 ms and ticks every 1000 ms.
        numtime = new MyCount(60000, 1000);// 60就是倒计时的秒数
    }

    /**
     * The back button, next-step button and code button each get their own mButtonOnClickListener.
     * The login link uses the activity's own onClick instead.
     */
    private void initViews() {
        mTel_et = (EditText) findViewById(R.id.tel_et);
        mcode_et = (EditText) findViewById(R.id.et_register_confrimcode);
        btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
        btn_go_back.setOnClickListener(new mButtonOnClickListener());
        mRegister_btn = (Button) findViewById(R.id.btn_register_next_step);
        mRegister_btn.setOnClickListener(new mButtonOnClickListener());
        mcode_btn = (TextView) findViewById(R.id.bt_register_confirmcode);
        mcode_btn.setOnClickListener(new mButtonOnClickListener());
        mTologin_tv = (RelativeLayout) findViewById(R.id.tv_register_tologin);
        mTologin_tv.setOnClickListener(this);
        mProgressDialog = new ProgressDialog(this);
    }

    private MyCount numtime;

    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks and onFinish from touching the views of a destroyed activity.
        if (numtime != null) {
            numtime.cancel();
        }
        super.onDestroy();
    }

    /**
     * Keeps the code button disabled and shows the seconds left until the countdown ends.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The button text and the phone field go back to their idle state only when the full
            // countdown runs out or registration fails.
            changetofalse();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mcode_btn.setEnabled(false);
            // Integer division drops the fraction, so 42700 ms remaining shows 42.
            mcode_btn.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    /**
     * 发送注册信息
     */
    private void sendDataRegiter(String mTel, String mPwd, String areaCode) {
        // The shared data holder gets this request as its bean before it goes to the process. The
        // getVeriCode method reuses the same holder.
        RequestFastRegisterCmd mRequestLoginCmd = new RequestFastRegisterCmd(
                mTel, mPwd, areaCode);
        data.setDataBean(mRequestLoginCmd);
        fastRegisterProcess.processOutputCommand(data);
    }

    /**
     * 获取验证码
     */
    private void getVeriCode(String mphone) {
        RequestGetVerificationCodeCmd requestGetVerificationCodeCmd = new RequestGetVerificationCodeCmd(
                mphone);
        data.setDataBean(requestGetVerificationCodeCmd);
        getVerificationCodeProcess.processOutputCommand(data);
    }

    ResponseExceptionCmd exceptionCmd;

    /**
     * A response code of 1 is handled by bean type and event code: registration opens the home
     * screen, and a code response stores the code. A response code of 0 is acted on only for the
     * register event.
     */
    public void onCmdResponse(final CommandData cmd) {
        super.onCmdResponse(cmd);
        // Any tips dialog is dismissed first, even when the response is empty and ignored.
        dismissTipsDialogs();
        if (null == cmd || null == cmd.getDataBean())
            return;
        BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
        if (response.getCode() == 1) {
            if (cmd.getDataBean() instanceof ResponseFastRegisterCmd) {
                if (cmd.getEventCode().equals(
                        "boring_person_request_fast_register")) {
                    ToastUtils.show(mContext, "注册成功，请尽快在个人信息页面完善资料！");
                    mContext.startActivity(new Intent(this,
                            MainHomeActivity.class));
                    finish();
                }
            } else if (cmd.getDataBean() instanceof ResponseVerificationCodeCmd) {
                if (cmd.getEventCode().equals(
                        "lazy_person_request_verification_code")) {
                    ResponseVerificationCodeCmd responseCmd = (ResponseVerificationCodeCmd) cmd
                            .getDataBean();
                    // The stored code is compared with the user's input in the next-step handler.
                    // There is no server round trip for that check.
                    verificationCode = responseCmd.getMsg()
                            .getVerificationCode();
                }
            }
        } else if (response.getCode() == 0) {
            if (cmd.getEventCode().equals(
                    "boring_person_request_fast_register")) {
                exceptionCmd = (ResponseExceptionCmd) response;
                // The failure handling is posted to the UI handler because it changes views and
                // shows a dialog.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the code forces a new request before another attempt. The timer
                        // is cancelled so it cannot disable the button again after it has been
                        // reset.
                        verificationCode = null;
                        mTel_et.setEnabled(true);
                        showBuider(exceptionCmd.getMsg());
                        numtime.cancel();
                        changetofalse();
                    }
                });
            }
        }
    }

    private void changetofalse() {
        // The view updates are posted to the UI thread, so this is callable from the timer or from
        // response handling alike.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mcode_btn.setText("获取验证码");
                mcode_btn.setEnabled(true);
                mTel_et.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_tologin:
                activityUtil.jumpTo(LoginActivity.class);
                break;
        }
    }

    private class mButtonOnClickListener implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_go_back:
                    finish();
                    break;
                case R.id.btn_register_next_step:
                    // Checks run in order: phone present, phone format, code entered, code
                    // received, code matches. Each failure stops at its own error message.
                    mTel = mTel_et.getText().toString().trim();
                    if (mTel.trim().equals("") || mTel == null) {
                        mTel_et.setError("请输入正确的手机号");
                        break;
                    } else {
                        boolean b = mTel
                                .matches("1[3-9][0-9]{9}");
                        if (!b) {
                            mTel_et.setError("请输入正确的手机号");
                        } else {
                            mcode = mcode_et.getText().toString().trim();
                            if (TextUtils.isEmpty(mcode)) {
                                mcode_et.setError("请输入收到的验证码");
                            } else {
                                // A null code means no successful code response has arrived yet,
                                // either because none was requested or because it was cleared
                                // after a failed registration.
                                if (verificationCode == null) {
                                    ToastUtils.show(RegisterFirActivity.this,"请确认是否收到信息");
                                } else {
                                    if (!verificationCode.equals(mcode)) {
                                        mcode_et.setError("请输入正确的验证码");
                                    } else {
                                        // If there is no current area code, or it is empty, the
                                        // value "000000" is sent instead.
                                        if (application.areaCodeNow != null && !application.areaCodeNow.equals("")) {
                                            areaCode = application.areaCodeNow;
                                        } else {
                                            areaCode = "000000";
                                        }
                                        int length = mTel.length();
                                        // 取手机号后2位 作为默认密码的后缀
                                        mPwd = "xzyd" + mTel.substring(length - 2);
                                        // For enterprise sign-up, the number and password are
                                        // handed to the enterprise process and the enterprise
                                        // screen opens with a "phone" extra. No fast-register
                                        // request is sent, and this screen stays open.
                                        if (application.isRegisterForEnterprise) {
                                            mEPRegisterProcess.prepareUser(mTel,mPwd);
                                            Intent i = new Intent(
                                                    RegisterFirActivity.this,
                                                    EnterpriceRegisterActivity.class);
                                            i.putExtra("phone",mTel);
                                            startActivity(i);

                                        } else {
                                            showTipsDialogs(
                                                    "会员注册中",
                                                    "请稍等...");
                                            // The dialog stays up until onCmdResponse dismisses
                                            // it.
                                            sendDataRegiter(mTel, mPwd,areaCode);

                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case R.id.bt_register_confirmcode:
                    mphone = mTel_et.getText().toString().trim();
                    if (mphone.trim().equals("") || mphone == null) {
                        mTel_et.setError("请输入正确的手机号");
                        break;
                    } else {
                        boolean b = mphone
                                .matches("1[3-9][0-9]{9}");
                        if (!b) {
                            mTel_et.setError("请输入正确的手机号");
                        } else {
                            // The countdown starts and the phone field locks as soon as the
                            // request is sent, not when the reply arrives. This keeps the number
                            // fixed while the code is pending.
                            getVeriCode(mphone);
                            numtime.start();
                            mTel_et.setEnabled(false);
                        }
                    }
                    break;
            }
        }
    }

    // 物理键返回
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, not key repeats. It goes to the home screen
        // instead of the previous one. Returning true consumes the event, so the default back
        // handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            IntentUtils.startActivityAndFinish(this, MainHomeActivity.class);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
