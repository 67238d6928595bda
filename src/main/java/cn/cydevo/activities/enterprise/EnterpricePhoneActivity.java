/*
 * Edits the enterprise contact phone without a submit button. When the screen is paused, a
 * non-empty trimmed entry is sent through EditEPPhoneProcess with the enterprise id. The process
 * is re-registered with this activity as listener on each resume. Its reply message is shown as a
 * toast whatever the result.
 */
package cn.cydevo.activities.enterprise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseEditEPPhoneCmd;
import cn.cydevo.bean.out.enterprise.RequestEditEPphoneCmd;
import cn.cydevo.process.enterprise.EditEPPhoneProcess;
import cn.cydevo.utils.ToastUtils;

import xzyd.phone.R;

/**
 * 企业修改联系电话
 */
public class EnterpricePhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_ep_change_address;
    private ImageView btn_go_back;
    private EditEPPhoneProcess mEditEPPhoneProcess;
    /**
     * Last value read from the input field in onPause.
     */
    private String contactNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ep_phone);
        initViews();

    }

    private void initViews() {
        et_ep_change_address = (EditText) findViewById(R.id.et_ep_change_address);
        btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
        btn_go_back.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 初始化回调
        initResponse();
    }

    private void initResponse() {
        mEditEPPhoneProcess = (EditEPPhoneProcess) EditEPPhoneProcess.getInstance().init(mContext);
        mEditEPPhoneProcess.setCommandResponseListener(this);
    }

    /**
     * Any pause, including leaving through the back button, triggers the send, while an empty
     * field sends nothing. Since onPause runs each time the screen leaves the foreground, the
     * current text is sent again on every such pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        contactNumber = et_ep_change_address.getText().toString().trim();
        if (!TextUtils.isEmpty(contactNumber)) {
            sendDataEditPhone(contactNumber);
        }

    }

    private void sendDataEditPhone(String contactNumber) {
        // Uses mEditEPPhoneProcess, so onResume must have run initResponse before the first pause
        // sends anything.
        RequestEditEPphoneCmd mRequestEditEPphoneCmd = new RequestEditEPphoneCmd(application.enterpriseInfo.getEnterpriseId(), contactNumber);
        data.setDataBean(mRequestEditEPphoneCmd);
        mEditEPPhoneProcess.processOutputCommand(data);
    }

    @Override
    public void onCmdResponse(CommandData cmd) {
        super.onCmdResponse(cmd);
        dismissTipsDialogs();
        // There is no success check here: the returned message is toasted for any reply that
        // carries a payload.
        if (cmd != null && cmd.getDataBean() != null) {
            ResponseEditEPPhoneCmd mResponseEditEPPhoneCmd = (ResponseEditEPPhoneCmd) cmd.getDataBean();
            ToastUtils.show(mContext, mResponseEditEPPhoneCmd.getMsg());
        }
    }

    @Override
    public void doSthNext(int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_back:
                finish();
                break;
        }
    }
}
