/*
 * Lets the user change the enterprise address and contact number. When the finish button is
 * pressed, each trimmed, non-empty field is sent as its own edit request, tagged with the
 * enterprise id from application.enterpriseInfo, through one of two singleton processes. Replies
 * arrive in onCmdResponse, which closes the tip dialogs and toasts the server message. The
 * processes get this activity as listener in onResume, and the current values are shown only as
 * hints.
 */
package cn.cydevo.activities.enterprise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseEditEPAddressCmd;
import cn.cydevo.bean.in.enterprise.ResponseEditEPPhoneCmd;
import cn.cydevo.bean.out.enterprise.RequestEditEPAddressCmd;
import cn.cydevo.bean.out.enterprise.RequestEditEPphoneCmd;
import cn.cydevo.process.enterprise.EditEPAddressProcess;
import cn.cydevo.process.enterprise.EditEPPhoneProcess;
import cn.cydevo.utils.ToastUtils;

import xzyd.phone.R;

/**
 * 修改企业信息
 */
public class EnterpriceAddressActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_ep_change_address;
    private EditText et_ep_change_phone;
    private ImageView btn_go_back;
    private Button over_btn;

    private String addressNew;
    private String contactNumber;

    // 企业修改 请求进程
    private EditEPAddressProcess mEditEPAddressProcess;
    private EditEPPhoneProcess mEditEPPhoneProcess;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ep_address);
        initViews();
    }

    private void initViews() {
        et_ep_change_address = (EditText) findViewById(R.id.et_ep_change_address);
        et_ep_change_phone = (EditText) findViewById(R.id.et_ep_change_phone);

        btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
        btn_go_back.setOnClickListener(this);
        over_btn = (Button) findViewById(R.id.over_btn);
        over_btn.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // application.enterpriseInfo must be non-null here; the current address and number go in
        // as hints, not text, so a field the user leaves untouched reads as empty and is not sent.
        et_ep_change_address.setHint(application.enterpriseInfo.getAddress());
        et_ep_change_phone.setHint(application.enterpriseInfo.getContactNumber());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the listener is set again each time the screen comes back to
        // the front.
        initResponse();
    }

    private void initResponse() {
        mEditEPAddressProcess = (EditEPAddressProcess) EditEPAddressProcess.getInstance().init(mContext);
        mEditEPAddressProcess.setCommandResponseListener(this);
        // 电话
        mEditEPPhoneProcess = (EditEPPhoneProcess) EditEPPhoneProcess.getInstance().init(mContext);
        mEditEPPhoneProcess.setCommandResponseListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void doSthNext(int position) {

    }

    /**
     * 企业修改地址 发送请求数据
     */
    private void sendDataEditAddress(String addressNew) {
        // The address request is built with the enterprise id and carried in the inherited data
        // holder.
        RequestEditEPAddressCmd mRequestEditEPAddressCmd = new RequestEditEPAddressCmd(application.enterpriseInfo.getEnterpriseId(), addressNew);
        data.setDataBean(mRequestEditEPAddressCmd);
        mEditEPAddressProcess.processOutputCommand(data);
    }

    /**
     * 企业修改电话号码 发送请求数据
     */
    private void sendDataEditPhone(String contactNumber) {
        // The phone request carries the same enterprise id as the address request.
        RequestEditEPphoneCmd mRequestEditEPphoneCmd = new RequestEditEPphoneCmd(application.enterpriseInfo.getEnterpriseId(), contactNumber);
        // A holder of its own: the address reply, which can come back while this is sent, is written into the
        // holder the address went out in.
        CommandData phoneData = new CommandData(null);
        phoneData.setDataBean(mRequestEditEPphoneCmd);
        mEditEPPhoneProcess.processOutputCommand(phoneData);
    }

    @Override
    public void onCmdResponse(CommandData cmd) {
        super.onCmdResponse(cmd);
        // Any reply closes the tip dialogs first, even one without a bean.
        dismissTipsDialogs();
        if (cmd != null && cmd.getDataBean() != null) {
            // The two checks are separate ifs, but an event code can match at most one; each one
            // toasts the server message whatever the result was.
            if (cmd.getEventCode().equals("boring_person_request_edit_enterprise_address")) {
                ResponseEditEPAddressCmd mResponseEditEPAddressCmd = (ResponseEditEPAddressCmd) cmd.getDataBean();
                ToastUtils.show(mContext, mResponseEditEPAddressCmd.getMsg());
            }
            if (cmd.getEventCode().equals("boring_person_request_edit_enterprise_contactnumber")) {
                ResponseEditEPPhoneCmd mResponseEditEPPhoneCmd = (ResponseEditEPPhoneCmd) cmd.getDataBean();
                ToastUtils.show(mContext, mResponseEditEPPhoneCmd.getMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_back:
                finish();
                break;
            case R.id.over_btn: // 完成 提交信息至服务器
                // Trimming means input made only of spaces becomes empty and is not sent.
                addressNew = et_ep_change_address.getText().toString().trim();
                if (!TextUtils.isEmpty(addressNew)) {
                    sendDataEditAddress(addressNew);
                }
                contactNumber = et_ep_change_phone.getText().toString().trim();
                if (!TextUtils.isEmpty(contactNumber)) {
                    sendDataEditPhone(contactNumber);
                }
                // The notice shows only when both trimmed fields are empty; a new phone number
                // with a blank address sends just the phone request and shows no notice.
                if (TextUtils.isEmpty(contactNumber) && TextUtils.isEmpty(addressNew)) {
                    showBuider("信息未作任何更改！");
                }
                break;
        }
    }

}
