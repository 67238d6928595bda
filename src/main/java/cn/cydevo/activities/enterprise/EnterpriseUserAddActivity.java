/*
 * Collects a new member's name and phone number, checks both and the network, then sends an add
 * request through the EnterpriseUserAddProcess that initResponse obtains and binds to this
 * activity as its response listener. The server's reply comes back in onCmdResponse. On success it
 * builds an EnterpriseUser from the typed name and phone plus the id and rank the server returned,
 * posts it on the default EventBus as an add event, and closes the page. On failure it shows the
 * server's message instead.
 */
package cn.cydevo.activities.enterprise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.enterprise.EnterpriseUser;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.enterprise.ResponseEnterpriseUserAddCmd;
import cn.cydevo.bean.out.enterprise.RequestEnterpriseUserAddCmd;
import cn.cydevo.event.AddEditEnterpriseUserEvent;
import cn.cydevo.process.enterprise.EnterpriseUserAddProcess;
import cn.cydevo.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import xzyd.phone.R;

/**
 * 添加成员页面
 *
 */
public class EnterpriseUserAddActivity extends BaseActivity implements View.OnClickListener{
    private ImageView addSave = null;
    private ImageView addBack = null;
    private EditText edUserName = null;
    private EditText edUserPhone = null;
    /**
     * Holds the trimmed input from the most recent save click; onCmdResponse reads these when the
     * reply arrives, so a second save click before then replaces the name and phone that get
     * posted.
     */
    String userName = "";
    String userPhone = "";
    //指令处理器
    private EnterpriseUserAddProcess mEnterpriseUserAddProcess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_user_add);
        initViews();
        initResponse();
    }

    /**
     * 初始化View
     */
    private void initViews(){
        addBack = (ImageView)findViewById(R.id.img_back);
        addSave = (ImageView)findViewById(R.id.img_save);
        edUserName = (EditText)findViewById(R.id.ed_user_name);
        edUserPhone = (EditText)findViewById(R.id.ed_user_phone);
        addBack.setOnClickListener(this);
        addSave.setOnClickListener(this);
    }

    /**
     * 初始化服务器响应处理器
     */
    private void initResponse(){
        // The processor comes from getInstance() and is initialised with this context; registering
        // this activity as listener routes its replies into onCmdResponse below.
        mEnterpriseUserAddProcess = (EnterpriseUserAddProcess) EnterpriseUserAddProcess.getInstance().init(mContext);
        mEnterpriseUserAddProcess.setCommandResponseListener(this);
    }

    /**
     * 发起添加成员请求
     */
    private void sendRequestAddUser(String userName,String userPhone){
        // The progress dialog shown here is dismissed in onCmdResponse once a reply with the
        // matching event code arrives.
        showProgressDialog();
        RequestEnterpriseUserAddCmd mRequestEnterpriseUserAddCmd = new RequestEnterpriseUserAddCmd(userName,userPhone);
        // The request bean is placed on the inherited data holder, which the processor then sends
        // as the outgoing command.
        data.setDataBean(mRequestEnterpriseUserAddCmd);
        mEnterpriseUserAddProcess.processOutputCommand(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back: //顶部返回
                finish();
                break;
            case R.id.img_save: //顶部保存
                // Both fields are trimmed, so input made only of spaces counts as empty and is
                // rejected below.
                userName = edUserName.getText().toString().trim();
                userPhone = edUserPhone.getText().toString().trim();
                if(TextUtils.isEmpty(userName)){
                    ToastUtils.show(this,"姓名不能为空");
                    break;
                }
                if(TextUtils.isEmpty(userPhone)){
                    ToastUtils.show(this,"手机号不能为空");
                    break;
                }
                //检查网络
                if(!application.isNetWrokAvailable()){
                    ToastUtils.show(mContext,"对不起，网络异常，请连接网络后再试");
                    break;
                }
                //添加
                sendRequestAddUser(userName,userPhone);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCmdResponse(CommandData cmd) {
        // Only replies carrying the add event code are handled; any other reply reaching this
        // listener is ignored and leaves the progress dialog as it is.
        if(cmd.getEventCode().equals("boring_person_request_add_enterprise_user")){
            dismissProgressDialog();
            // A null bean ends handling quietly: the dialog is already dismissed and no toast is
            // shown.
            if(cmd.getDataBean()==null)
                return;
            // The success type is recognised by class; any other non-null bean is handled as an
            // error response and its message is shown.
            if(cmd.getDataBean() instanceof ResponseEnterpriseUserAddCmd){
                ResponseEnterpriseUserAddCmd responseCmd = (ResponseEnterpriseUserAddCmd)cmd.getDataBean();
                //添加成功
                ToastUtils.show(this,"添加成功");
                //刷新页面更新列表
                AddEditEnterpriseUserEvent event = new AddEditEnterpriseUserEvent();
                // Status 1 marks an addition, while the edit page posts status 2 for a rank change
                // on the same event type.
                event.status = 1; //添加
                EnterpriseUser enterpriseUser = new EnterpriseUser();
                enterpriseUser.setEnterpriseUserId(responseCmd.getMsg().getEnterpriseUserId());
                enterpriseUser.setEnterpriseUserName(userName);
                enterpriseUser.setEnterpriseUserPhone(userPhone);
                enterpriseUser.setEnterpriseUserRank(responseCmd.getMsg().getEnterpriseUserRank());
                event.enterpriseUser = enterpriseUser;
                EventBus.getDefault().post(event);

                // finish runs later through the UI handler's queue rather than inside this
                // callback, after the toast and the event post have been issued.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(); //返回
                    }
                });
            }else{
                ResponseExceptionCmd responseExceptionCmd = (ResponseExceptionCmd)cmd.getDataBean();
                //提示服务器提示信息
                ToastUtils.show(this,responseExceptionCmd.getMsg());
            }
        }
    }

    @Override
    public void doSthNext(int position) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onNetWorkNotAvailable() {
        super.onNetWorkNotAvailable();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
