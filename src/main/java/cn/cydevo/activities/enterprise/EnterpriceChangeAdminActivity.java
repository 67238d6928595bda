/*
 * Lets an enterprise replace its administrator. The user types the new administrator's mobile
 * number, which is checked against an 11-digit pattern. A password dialog then collects the
 * password, and both are sent through ChangeAdminProcess together with the enterprise id and
 * current user id. The number is kept in a field between the button click and the dialog's
 * confirm, and the process must be set up in onResume before any request goes out. The reply
 * arrives in onCmdResponse, which on code 1 moves to MainHomeActivity and otherwise shows the
 * returned message.
 */
package cn.cydevo.activities.enterprise;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.cydevo.activities.MainHomeActivity;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseChangeAdminCmd;
import cn.cydevo.bean.out.enterprise.RequestChangeAdminCmd;
import cn.cydevo.process.enterprise.ChangeAdminProcess;
import cn.cydevo.utils.IntentUtils;
import cn.cydevo.utils.ToastUtils;

import xzyd.phone.R;

/**
 * 企业换管理员
 */
public class EnterpriceChangeAdminActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_ep_change_admin;
    private ImageView btn_go_back;
    private ChangeAdminProcess mChangeAdminProcess;
    //管理员手机号码
    private String contactNumber;
    private Button over_btn;
    private EditText et_enter_pwd;
    private Button bt_ok, bt_cancel;
    /**
     * Holds the password dialog so the cancel button and a successful reply can close it; replaced
     * each time showEnterPwdDialog runs.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ep_change_admin);
        initViews();
    }

    private void initViews() {
        et_ep_change_admin = (EditText) findViewById(R.id.et_ep_change_admin);
        btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
        btn_go_back.setOnClickListener(this);
        over_btn = (Button) findViewById(R.id.over_btn);
        over_btn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 初始化回调
        initResponse();
    }

    /**
     * Runs on every resume, so this activity is attached again as listener of the process obtained
     * from getInstance; onCmdResponse only receives replies through that registration.
     */
    private void initResponse() {
        mChangeAdminProcess = (ChangeAdminProcess) ChangeAdminProcess.getInstance().init(mContext);
        mChangeAdminProcess.setCommandResponseListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Builds the request from the enterprise id, current user id, entered password and new number,
     * places it in the shared data object and hands it to the process; mChangeAdminProcess must
     * already have been set by onResume.
     */
    private void sendDataEditPhone(String psw, String contactNumber) {
        RequestChangeAdminCmd mRequestChangeAdminCmd = new RequestChangeAdminCmd(application.enterpriseInfo.getEnterpriseId(),
                application.getUserInfo().getUserid(), psw, contactNumber);
        data.setDataBean(mRequestChangeAdminCmd);
        mChangeAdminProcess.processOutputCommand(data);
    }

    /**
     * 管理员更换时，输入密码的对话框
     */
    protected void showEnterPwdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_enter_pwd, null);
        et_enter_pwd = (EditText) view.findViewById(R.id.et_enter_pwd);
        bt_ok = (Button) view.findViewById(R.id.bt_ok);
        bt_cancel = (Button) view.findViewById(R.id.bt_cancel);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a password made only of spaces counts as empty and is rejected
                // without any request.
                String enterPwd = et_enter_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(enterPwd)) {
                    showBuider("密码不能为空");
                } else {
                    // The waiting tip stays up until onCmdResponse dismisses it when the reply
                    // arrives.
                    showTipsDialogs("提示", "正在申请更换管理员");
                    sendDataEditPhone(enterPwd, contactNumber);
                }
            }
        });
        builder.setView(view);
        dialog = builder.show();
    }


    @Override
    public void onCmdResponse(CommandData cmd) {
        super.onCmdResponse(cmd);
        // The waiting tip is closed first for every reply, whether it succeeded or not.
        dismissTipsDialogs();
        if (cmd != null && cmd.getDataBean() != null) {
            ResponseChangeAdminCmd mResponseChangeAdminCmd = (ResponseChangeAdminCmd) cmd.getDataBean();
            // Code 1 is success: the message is toasted, the password dialog closed if still open,
            // and this screen replaced by the home screen; any other code leaves the dialog open
            // and shows the error.
            if (mResponseChangeAdminCmd.getCode() == 1) {
                ToastUtils.show(mContext, mResponseChangeAdminCmd.getMsg());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                IntentUtils.startActivityAndFinish(EnterpriceChangeAdminActivity.this, MainHomeActivity.class);
            } else {
                showBuider(mResponseChangeAdminCmd.getMsg());
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_back:
                finish();
                break;
            case R.id.over_btn:
                contactNumber = et_ep_change_admin.getText().toString().trim();
                if (TextUtils.isEmpty(contactNumber)) {
                    showBuider("请输入管理员手机号码！");
                } else {
                    // Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more
                    // digits. A ten-digit entry, or one starting with 12, is rejected before the
                    // password dialog opens.
                    if (!contactNumber.matches("1[3456789][0-9]{9}")) {
                        showBuider("请输入正确的手机号码！");
                    } else {
                        showEnterPwdDialog();
                    }
                }
                break;
        }
    }

    @Override
    public void doSthNext(int position) {

    }


}
