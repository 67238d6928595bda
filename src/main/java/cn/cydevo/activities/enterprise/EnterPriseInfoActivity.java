/*
 * Shows an enterprise summary: during onCreate it sends one info request and one member-count
 * request through the singleton processes, with this activity as listener, and fills the name,
 * balance and member count from the replies. onCmdResponse tells the replies apart by event code
 * and posts the field and view updates to uiHandler. onClick uses the stored coupon count and
 * integral as Intent extras, which are left out until the info reply has set the contact number.
 * Unlike the enterprise home screen, requests go out only once per creation, and taps are not
 * gated on application.enterpriseInfo.
 */
package cn.cydevo.activities.enterprise;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseCheckInfoCmd;
import cn.cydevo.bean.in.enterprise.ResponseEnterpriceManageNumsCmd;
import cn.cydevo.bean.out.enterprise.RequestCheckInfoCmd;
import cn.cydevo.bean.out.enterprise.RequestManagerNumsCmd;
import cn.cydevo.process.enterprise.QueryEnterInfosProcess;
import cn.cydevo.process.enterprise.QueryManageNumsProcess;
import cn.cydevo.utils.ToastUtils;

import xzyd.phone.R;

public class EnterPriseInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvbusiness_name;
    private TextView tvbusiness_balance;
    private TextView tvbusiness_userCarNo;
    private ImageView iv_business_QRcode;
    private LinearLayout lin_recharge;
    private LinearLayout lin_coupons;
    private LinearLayout lin_integration;
    private RelativeLayout lin_ep_info;

    private ImageView ivcall_phone; // 电话icon

    /**
     * Written only by the reply Runnables; the ints stay 0 and the strings stay null until a
     * successful reply arrives.
     */
    private int UserNums;
    private int CouponsNums;
    private String EnterpriseName;
    private String EnterpricePhone;
    private String EnterpriseIntegral;
    private String EnterpriseBalance;

    private LinearLayout rl_ep_member;

    // 企业通信请求
    private QueryEnterInfosProcess queryEnterInfosProcess;
    private RequestCheckInfoCmd requestCheckInfoCmd;

    private QueryManageNumsProcess manageNumsProcess;
    private RequestManagerNumsCmd requestEnterpriseManagerNumsCmd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_info);
        // The requests are sent before init() binds the views; the views are touched only inside
        // the Runnables posted from onCmdResponse.
        initCommunicate();
        init();
    }

    private void init() {
        tvbusiness_name = (TextView) findViewById(R.id.tvbusiness_name);
        tvbusiness_balance = (TextView) findViewById(R.id.tvbusiness_balance);
        tvbusiness_userCarNo = (TextView) findViewById(R.id.tvbusiness_userCarNo);
        iv_business_QRcode = (ImageView) findViewById(R.id.iv_business_QRcode);
        ivcall_phone = (ImageView) findViewById(R.id.ivcall_phone);

        lin_recharge = (LinearLayout) findViewById(R.id.lin_recharge);
        lin_coupons = (LinearLayout) findViewById(R.id.lin_coupons);
        lin_integration = (LinearLayout) findViewById(R.id.lin_integration);
        rl_ep_member = (LinearLayout) findViewById(R.id.rl_ep_member); // 管理成员

        lin_ep_info = (RelativeLayout) findViewById(R.id.lin_ep_info);
        // An alpha of 25 out of 255 leaves the panel background at roughly 10% opacity.
        lin_ep_info.getBackground().setAlpha(25);    // 0~255透明度值

        lin_recharge.setOnClickListener(this);
        lin_coupons.setOnClickListener(this);
        lin_integration.setOnClickListener(this);
        iv_business_QRcode.setOnClickListener(this);
        ivcall_phone.setOnClickListener(this);
        rl_ep_member.setOnClickListener(this);
    }

    @Override
    public void doSthNext(int position) {

    }

    /**
     * 初始化 企业请求通信
     */
    private void initCommunicate() {
        // 企业信息展示 请求通信初始化
        queryEnterInfosProcess = (QueryEnterInfosProcess) QueryEnterInfosProcess.getInstance().init(getApplicationContext());
        // This activity becomes the listener of both processes, so onCmdResponse receives both
        // replies and must branch on the event code.
        queryEnterInfosProcess.setCommandResponseListener(this);
        requestCheckInfoCmd = new RequestCheckInfoCmd();
        // The info request travels in the inherited data holder.
        data.setDataBean(requestCheckInfoCmd);
        queryEnterInfosProcess.processOutputCommand(data);

        // 企业查询成员
        manageNumsProcess = (QueryManageNumsProcess) QueryManageNumsProcess.getInstance().init(getApplicationContext());
        manageNumsProcess.setCommandResponseListener(this);
        requestEnterpriseManagerNumsCmd = new RequestManagerNumsCmd();
        // A holder of its own: the info reply, which can come back while this is sent, is written into the holder
        // the info request went out in.
        CommandData numsData = new CommandData(null);
        numsData.setDataBean(requestEnterpriseManagerNumsCmd);
        manageNumsProcess.processOutputCommand(numsData);
    }


    @Override
    public void onClick(View v) {
        // There is no check on application.enterpriseInfo here, unlike the enterprise home screen.
        switch (v.getId()) {
            case R.id.ivcall_phone: // 电话
                // ACTION_CALL dials directly without showing the dialer, and it needs the
                // CALL_PHONE permission.
                Intent callinent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                startActivity(callinent);
                break;
            case R.id.iv_business_QRcode:
                // 企业二维码页面
                activityUtil.jumpTo(Enterprice2DCodeActivity.class);
                break;
            case R.id.lin_recharge:
                // 充值记录
                activityUtil.jumpTo(EnterpriceRechargeActivity.class);
                break;
            case R.id.lin_coupons:
                // 优惠券
                Intent intentCoupons = new Intent(this, EnterpriceCouponActivity.class);
                // EnterpricePhone is set only by the info-reply Runnable, so the coupon count is
                // attached only after that reply has given a non-null contact number.
                if (EnterpricePhone != null) {
                    intentCoupons.putExtra("coupons", CouponsNums);
                }
                activityUtil.jumpTo(intentCoupons);
                break;
            case R.id.lin_integration:
                // 积分
                Intent intentIntegral = new Intent(this, EnterpriceIntegralActivity.class);
                if (EnterpricePhone != null) {
                    // The extra key is spelled "integal", and the receiving screen has to read
                    // that exact key.
                    intentIntegral.putExtra("integal", EnterpriseIntegral);
                }
                activityUtil.jumpTo(intentIntegral);
                break;
        }
    }

    @Override
    public void onCmdResponse(CommandData cmd) {
        super.onCmdResponse(cmd);
        // Replies without a bean are dropped, and the event code picks the cast; a code matching
        // neither branch is ignored.
        if (cmd != null && cmd.getDataBean() != null) {
            if (cmd.getEventCode().equals("lazy_person_request_enterprise_manage_nums_info")) { // 查询企业成员和待审核数量 返回
                final ResponseEnterpriceManageNumsCmd responseManageNumsCmd = (ResponseEnterpriceManageNumsCmd) cmd.getDataBean();
                // Code 1 updates the member count, code 0 toasts the server message, and other
                // codes do nothing.
                if (responseManageNumsCmd != null && responseManageNumsCmd.getCode() == 1) {    // 成功
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the member count is used here; the pending count in the same
                            // reply is not read on this screen.
                            UserNums = responseManageNumsCmd.getEnterpriseUserNums();
                            tvbusiness_userCarNo.setText(UserNums + "");
                        }
                    });
                } else if(responseManageNumsCmd != null && responseManageNumsCmd.getCode() == 0){
                    ToastUtils.show(getApplicationContext(),responseManageNumsCmd.getMsg());
                }
            } else if (cmd.getEventCode().equals("lazy_person_request_enterprise_manage_info")) {  // 展示企业信息
                final ResponseCheckInfoCmd responseCheckInfoCmd = (ResponseCheckInfoCmd) cmd.getDataBean();
                // getMsg() holds the details that the Runnable dereferences, so it is null-checked
                // before posting, and only code 1 is applied.
                if (responseCheckInfoCmd != null && responseCheckInfoCmd.getMsg() != null && responseCheckInfoCmd.getCode() == 1) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // These values are kept for onClick, which puts the coupon count and
                            // integral into Intent extras.
                            CouponsNums = responseCheckInfoCmd.getMsg().getEnterpriseCouponsNums();
                            EnterpriseName = responseCheckInfoCmd.getMsg().getEnterpriseName();
                            EnterpriseIntegral = responseCheckInfoCmd.getMsg().getEnterpriseIntegral();
                            EnterpriseBalance = responseCheckInfoCmd.getMsg().getEnterpriseBalance();
                            EnterpricePhone = responseCheckInfoCmd.getMsg().getContactNumber();
                            tvbusiness_name.setText(EnterpriseName);
                            tvbusiness_balance.setText(EnterpriseBalance);
                        }
                    });
                } else if(responseCheckInfoCmd != null && responseCheckInfoCmd.getCode() == 0){
                }
            }
        }
    }
}
