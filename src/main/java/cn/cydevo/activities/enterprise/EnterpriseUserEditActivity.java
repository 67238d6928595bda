/*
 * Shows a member passed in the "userBean" intent extra and lets a checkbox switch that member's
 * rank between "platinum" and "person" through an edit request sent by EnterpriseUserEditProcess.
 * The checkbox is kept at the rank the server has confirmed. A click undoes its own visual toggle
 * and sends the requested rank, and only a successful reply (code 1) flips the box, by way of
 * mHandler. On success the returned rank is written into the same EnterpriseUser and posted on the
 * default EventBus as a status-2 event so lists can refresh; otherwise the server's message is
 * shown.
 */
package cn.cydevo.activities.enterprise;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.enterprise.EnterpriseUser;
import cn.cydevo.bean.in.enterprise.ResponseEnterpriseUserEditCmd;
import cn.cydevo.bean.out.enterprise.RequestEnterpriseUserEditCmd;
import cn.cydevo.event.AddEditEnterpriseUserEvent;
import cn.cydevo.process.enterprise.EnterpriseUserEditProcess;
import cn.cydevo.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import xzyd.phone.R;

/**
 * 编辑企业成员信息页面
 *
 */
public class EnterpriseUserEditActivity extends BaseActivity implements View.OnClickListener{
    private ImageView addBack = null;
    private CheckBox checkBoxOnoff = null;
    private EnterpriseUser enterpriseUser = null;
    //指令处理器
    private EnterpriseUserEditProcess mEnterpriseUserEditProcess;
    //修改成功后切换开关状态
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(checkBoxOnoff.isChecked()){
                checkBoxOnoff.setChecked(false);
            }else{
                checkBoxOnoff.setChecked(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_user_edit);
        //获取上个页面的数据
        enterpriseUser = (EnterpriseUser)getIntent().getSerializableExtra("userBean");

        initViews();
        initResponse();
    }

    /**
     * 初始化View
     */
    private void initViews(){
        addBack = (ImageView)findViewById(R.id.img_back);
        checkBoxOnoff = (CheckBox)findViewById(R.id.checkbox_onoff);

        addBack.setOnClickListener(this);
        checkBoxOnoff.setOnClickListener(this);

        // Checked means platinum; any other rank, including "person", leaves the checkbox as the
        // layout sets it.
        if(enterpriseUser.getEnterpriseUserRank().equals("platinum"))
            checkBoxOnoff.setChecked(true);
    }

    /**
     * 初始化服务器响应处理器
     */
    private void initResponse(){
        mEnterpriseUserEditProcess = (EnterpriseUserEditProcess) EnterpriseUserEditProcess.getInstance().init(mContext);
        mEnterpriseUserEditProcess.setCommandResponseListener(this);
    }

    /**
     * 发起修改成员请求
     */
    private void sendRequestEditUser(String userId,String userRank,String userName){
        showProgressDialog();
        RequestEnterpriseUserEditCmd mRequestEnterpriseEditAddCmd = new RequestEnterpriseUserEditCmd(userId,userRank,userName);
        data.setDataBean(mRequestEnterpriseEditAddCmd);
        mEnterpriseUserEditProcess.processOutputCommand(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back: //顶部返回
                finish();
                break;
            case R.id.checkbox_onoff: //普通成员与白金成员转换
                // By the time onClick runs, the click has already toggled the box, so isChecked is
                // the requested state. Example: an unchecked member is clicked, the box becomes
                // checked, this branch sets it back to unchecked and requests "platinum".
                if (checkBoxOnoff.isChecked()) {
                    checkBoxOnoff.setChecked(false);
                    //修改成白金成员
                    sendRequestEditUser(enterpriseUser.getEnterpriseUserId(),"platinum",enterpriseUser.getEnterpriseUserName());
                } else {
                    checkBoxOnoff.setChecked(true);
                    //修改成普通成员
                    sendRequestEditUser(enterpriseUser.getEnterpriseUserId(),"person",enterpriseUser.getEnterpriseUserName());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCmdResponse(CommandData cmd) {
        if(cmd.getEventCode().equals("boring_person_request_edit_enterprise_user")){
            dismissProgressDialog();
            if(cmd.getDataBean()==null)
                return;
            // The bean is cast straight to the edit response type; the code field, not the class,
            // separates success from failure.
            ResponseEnterpriseUserEditCmd responseCmd = (ResponseEnterpriseUserEditCmd)cmd.getDataBean();
            if(responseCmd==null)
                return;
            if(responseCmd.getCode()==1){
                //修改用户等级成功
                ToastUtils.show(this,"修改成功");
                //刷新页面更新列表
                AddEditEnterpriseUserEvent event = new AddEditEnterpriseUserEvent();
                event.status = 2; //修改成员等级
                // The server's msg becomes the new rank, and since this is the object read from
                // the intent, later clicks send the updated name and id with it.
                enterpriseUser.setEnterpriseUserRank(responseCmd.getMsg());
                event.enterpriseUser = enterpriseUser;
                EventBus.getDefault().post(event);
                //更新开关状态
                mHandler.sendEmptyMessage(0);
            }else{
                //提示服务器提示信息
                ToastUtils.show(this,responseCmd.getMsg());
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
