/*
 * Collects an enterprise's name, address and phone, checks them locally, and sends one of two
 * registration commands. When the command succeeds it requests the person's info, and once that
 * succeeds it opens `MainHomeActivity` and finishes. Both process singletons are re-initialised
 * and pointed at this activity on every `onResume`, and their replies arrive in `onCmdResponse`.
 * The path depends on `application.isRegisterForEnterprise` and on `MyApplication.isLoginSuccess`.
 */
package cn.cydevo.activities.enterprise;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevo.activities.MainHomeActivity;
import cn.cydevo.app.MyApplication;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.process.enterprise.EPInfoRegisterProcess;
import cn.cydevo.process.enterprise.EPRegiterProcess;
import cn.cydevo.utils.IntentUtils;
import cn.cydevo.utils.StringUtils;

import xzyd.phone.R;

/**
 * 类 名：EnterpriceRegisterActivity 
 */
public class EnterpriceRegisterActivity extends BaseActivity implements View.OnClickListener {

	private ImageView btn_go_back;
	private EPInfoRegisterProcess mEPInfoRegisterProcess;
    private EPRegiterProcess mEPRegisterProcess;
	private EditText et_regester_ep_msg, et_regester_ep_address,
			et_regester_ep_phone;
	private Button btn_register_next_step;
	private TextView tv_go_back;
	/**
	 * `phone` comes from the launching intent and is used as the equipment id when the user is not
	 * logged in.
	 */
	private String regester_ep_msg, regester_ep_address, regester_ep_phone,phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ep_register);
		initView();
		initListener();
		initData();
	}

	private void initView() {
		et_regester_ep_msg = (EditText) findViewById(R.id.et_regester_ep_msg);
		et_regester_ep_address = (EditText) findViewById(R.id.et_regester_ep_address);
		et_regester_ep_phone = (EditText) findViewById(R.id.et_regester_ep_phone);
		btn_register_next_step = (Button) findViewById(R.id.btn_register_next_step);
		tv_go_back = (TextView) findViewById(R.id.tv_go_back);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		// Underlines the back link and turns on anti-aliasing so the link text draws smoothly.
		tv_go_back.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_go_back.getPaint().setAntiAlias(true);
	}

	private void initListener() {
		btn_register_next_step.setOnClickListener(this);
		btn_go_back.setOnClickListener(this);
		tv_go_back.setOnClickListener(this);
	}

	private void initData() {
	}
	
    @Override
    protected void onStart() {
        super.onStart();
        Intent mIntent = getIntent();
        // Read on every start, so a new intent value is picked up. It is null if the extra is
        // absent.
        phone = mIntent.getStringExtra("phone");
    }
	 
	@Override
	protected void onResume() {
		super.onResume();
		// The processes come from `getInstance`, so the listener is set to this activity again on
		// each resume to route replies here.
		initResponse();
		flushViews();
	}
	
    private void flushViews() {
        // The text back link is shown only when the user is not logged in.
        if(MyApplication.isLoginSuccess){
            tv_go_back.setVisibility(View.GONE);
        }else{
            tv_go_back.setVisibility(View.VISIBLE);
        }
    }

    private void initResponse() {
        mEPInfoRegisterProcess = (EPInfoRegisterProcess) EPInfoRegisterProcess.getInstance().init(mContext);
        mEPInfoRegisterProcess.setCommandResponseListener(this);
        mEPRegisterProcess = (EPRegiterProcess) EPRegiterProcess.getInstance().init(mContext);
        mEPRegisterProcess.setCommandResponseListener(this);
    }

    @Override
    public void doSthNext(int position) {
        
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_back:
		case R.id.tv_go_back:
			finish();
			break;
		case R.id.btn_register_next_step:
			// Checks run in order: name 1–100 chars, address 1–500, phone non-empty, passing
			// `StringUtils.isInt` and at most 20 chars. The first failure sets an error on its
			// field and sends nothing.
			regester_ep_msg = et_regester_ep_msg.getText().toString().trim();
			if (TextUtils.isEmpty(regester_ep_msg)) {
				et_regester_ep_msg.setError("请输入企业名称");
			} else if(regester_ep_msg.length()>100){
				et_regester_ep_msg.setError("字数不能超过100");
			}else {
				regester_ep_address = et_regester_ep_address.getText().toString()
						.trim();
				if (TextUtils.isEmpty(regester_ep_address)) {
					et_regester_ep_address.setError("请输入企业地址");
				}else if(regester_ep_address.length()>500){
					et_regester_ep_address.setError("字数不能超过500");
				} else {
					regester_ep_phone = et_regester_ep_phone.getText().toString()
							.trim();
					if (regester_ep_phone == null
							|| regester_ep_phone.trim().equals("")
							|| !StringUtils.isInt(regester_ep_phone)) {
						et_regester_ep_phone.setError("请输入正确的电话号码");
					}else if(regester_ep_phone.length()>20){
						et_regester_ep_phone.setError("电话号码长度不能超过20");
					}else {
			            // Not-logged-in users in enterprise registration mode go through the
			            // enterprise-register process; everyone else uses the enterprise-info
			            // process.
			            if (application.isRegisterForEnterprise && !MyApplication.isLoginSuccess) {
			                startNewUserRegister();
			            }else{
						    sendataRegister();
			            }
					}
				}
			}
			break;

		default:
			break;
		}
	}

    private void startNewUserRegister() {
        // The fields must be prepared before `processOutputCommand` sends the command.
        mEPRegisterProcess.prepareEnterprise(regester_ep_msg, regester_ep_address,
                regester_ep_phone);
        showTipsDialogs("企业注册中", "请稍候");
        mEPRegisterProcess.processOutputCommand(null);
    }

    private void sendataRegister() {
        showTipsDialogs("企业注册中", "请稍候");
        mEPInfoRegisterProcess.prepareEnterprise(regester_ep_msg, regester_ep_address, regester_ep_phone);
        mEPInfoRegisterProcess.processOutputCommand(null);
    }
    
    @Override
    public void onCmdResponse(CommandData cmd) {
        super.onCmdResponse(cmd);
        dismissTipsDialogs();
        // Handles replies to either registration event; the dialog shown before sending is
        // dismissed first.
        if (cmd.getEventCode().equals("boring_person_request_register_enterprise") ||
                cmd.getEventCode().equals("boring_person_request_fast_register_with_enterprise")) {
            if (cmd.getDataBean() != null) {
                BaseResponseCmd mResponseCmd = (BaseResponseCmd) cmd.getDataBean();
                if ( mResponseCmd.getCode() == 1) {
                    // Both branches query person info. When not logged in, the intent's phone is
                    // stored as the equipment id first, so the query uses it.
                    if (MyApplication.isLoginSuccess) {
                        showTipsDialogs("数据同步中", "请稍候");
                        queryPersonInfo();
                    }else{
                        showTipsDialogs("数据同步中", "请稍候");
                        application.getUserInfo().setEquipmentId(phone);
                        queryPersonInfo();
                    }
                } else {
                    // The same data bean is read as `ResponseExceptionCmd` for its message, and
                    // the dialog is posted to `uiHandler` to show it on the UI thread.
                    final ResponseExceptionCmd exceptionCmd = (ResponseExceptionCmd) cmd
                            .getDataBean();
                    if (exceptionCmd != null) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showBuider(exceptionCmd.getMsg());
                            }
                        });
                    }
                }
            }
        } else if (cmd.getEventCode().equals("lazy_person_request_person_info")) {
            if (cmd.getDataBean() != null) {
                BaseResponseCmd mResponseCmd = (BaseResponseCmd) cmd.getDataBean();
                    if (mResponseCmd.getCode() == 1) {
                        // A successful person-info reply ends registration: the home screen opens
                        // and this activity finishes.
                        IntentUtils.startActivityAndFinish(EnterpriceRegisterActivity.this,MainHomeActivity.class);
                    } else {
                        final ResponseExceptionCmd exceptionCmd = (ResponseExceptionCmd) cmd
                                .getDataBean();
                        if (exceptionCmd != null) {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showBuider(exceptionCmd.getMsg());
                                }
                            });
                        }
                    }
            }
        }
    }
}
