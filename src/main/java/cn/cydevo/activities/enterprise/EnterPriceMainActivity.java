/*
 * Shows the enterprise home screen: each time it resumes, it sends an info request and a
 * member-count request through two singleton process objects, with this activity as their response
 * listener. Replies come back through onCmdResponse, which tells them apart by event code. A
 * Runnable posted to uiHandler then copies the values into fields and views. onClick reads those
 * fields to fill Intent extras for the child screens, so extras carry the defaults (0 or null)
 * until the matching reply has been applied, and every tap is ignored while
 * application.enterpriseInfo is null.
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

import cn.cydevo.activities.MainHomeActivity;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseCheckInfoCmd;
import cn.cydevo.bean.in.enterprise.ResponseEnterpriceManageNumsCmd;
import cn.cydevo.bean.out.enterprise.RequestCheckInfoCmd;
import cn.cydevo.bean.out.enterprise.RequestManagerNumsCmd;
import cn.cydevo.process.enterprise.QueryEnterInfosProcess;
import cn.cydevo.process.enterprise.QueryManageNumsProcess;
import cn.cydevo.utils.ShareUtil;
import cn.cydevo.utils.ToastUtils;

import xzyd.phone.R;

/**
 * 企业信息主页
 */
public class EnterPriceMainActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvbusiness_name;
    private TextView tvbusiness_balance;
    private TextView tvbusiness_userCarNo;
    private TextView tvbusiness_Pending_user;
    private ImageView iv_business_QRcode;
    private LinearLayout lin_recharge;
    private LinearLayout lin_coupons;
    private LinearLayout lin_integration;
    private RelativeLayout lin_ep_info;
    private LinearLayout lin_share_to_friends;
    private LinearLayout lin_replace_admin;
    private LinearLayout lin_business_address;
    private LinearLayout rl_ep_member;
    private RelativeLayout rl_ep_review;

    private ImageView iv_red_dot;

    private ImageView ivcall_phone; // 电话icon

    /**
     * Filled only by the reply Runnables in onCmdResponse; the ints stay 0 and the strings stay
     * null until the first successful reply of each kind.
     */
    private int UserNums;
    private int CouponsNums;
    private int PendingNums;
    private String EnterpriseName;
    private String EnterpricePhone;
    private String EnterpriseIntegral;
    private String EnterpriseBalance;
    private String EnterPriceAddress;

    /**
     * 企业通信请求
     */
    private QueryEnterInfosProcess queryEnterInfosProcess;
    private RequestCheckInfoCmd requestCheckInfoCmd;

    /**
     * 查询成员数量和待审核数量
     */
    private QueryManageNumsProcess manageNumsProcess;

    private RequestManagerNumsCmd requestEnterpriseManagerNumsCmd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_main);
        init();
    }

    /**
     * Runs from onCreate, before onResume sends any request, so the TextViews and the red dot that
     * the reply Runnables write to are already bound.
     */
    private void init() {
        tvbusiness_name = (TextView) findViewById(R.id.tvbusiness_name);
        tvbusiness_balance = (TextView) findViewById(R.id.tvbusiness_balance);
        tvbusiness_userCarNo = (TextView) findViewById(R.id.tvbusiness_userCarNo);
        tvbusiness_Pending_user = (TextView) findViewById(R.id.tvbusiness_Pending_user);
        iv_business_QRcode = (ImageView) findViewById(R.id.iv_business_QRcode);
        iv_red_dot = (ImageView) findViewById(R.id.iv_red_dot); // 待审核 红点
        ivcall_phone = (ImageView) findViewById(R.id.ivcall_phone);

        lin_recharge = (LinearLayout) findViewById(R.id.lin_recharge);
        lin_coupons = (LinearLayout) findViewById(R.id.lin_coupons);
        lin_integration = (LinearLayout) findViewById(R.id.lin_integration);
        lin_share_to_friends = (LinearLayout) findViewById(R.id.lin_share_to_friends);
        lin_replace_admin = (LinearLayout) findViewById(R.id.lin_replace_admin);
        lin_business_address = (LinearLayout) findViewById(R.id.lin_business_address);
        rl_ep_member = (LinearLayout) findViewById(R.id.rl_ep_member); // 管理成员
        rl_ep_review = (RelativeLayout) findViewById(R.id.rl_ep_review); // 待审核成员

        lin_ep_info = (RelativeLayout) findViewById(R.id.lin_ep_info);
        // An alpha of 25 out of 255 leaves the info panel background at roughly 10% opacity.
        lin_ep_info.getBackground().setAlpha(25);    // 0~255透明度值

        lin_recharge.setOnClickListener(this);
        lin_coupons.setOnClickListener(this);
        lin_integration.setOnClickListener(this);
        lin_share_to_friends.setOnClickListener(this);
        lin_replace_admin.setOnClickListener(this);
        lin_business_address.setOnClickListener(this);
        iv_business_QRcode.setOnClickListener(this);
        ivcall_phone.setOnClickListener(this);
        rl_ep_member.setOnClickListener(this);
        rl_ep_review.setOnClickListener(this);
    }

    /**
     * 初始化 企业请求通信
     */
    private void initCommunicate() {
        // 企业信息展示 请求通信初始化
        queryEnterInfosProcess = (QueryEnterInfosProcess) QueryEnterInfosProcess.getInstance().init(getApplicationContext());
        // This activity becomes the listener, so the reply to each request below arrives in
        // onCmdResponse.
        queryEnterInfosProcess.setCommandResponseListener(this);
        requestCheckInfoCmd = new RequestCheckInfoCmd();
        // The info request goes out in the inherited data holder, and onCmdResponse matches its
        // reply by event code.
        data.setDataBean(requestCheckInfoCmd);
        queryEnterInfosProcess.processOutputCommand(data);

        // 企业查询成员 待审核
        manageNumsProcess = (QueryManageNumsProcess) QueryManageNumsProcess.getInstance().init(getApplicationContext());
        // The same listener serves both processes, which is why onCmdResponse has to branch on the
        // event code.
        manageNumsProcess.setCommandResponseListener(this);
        requestEnterpriseManagerNumsCmd = new RequestManagerNumsCmd();
        // A holder of its own: the info reply, which can come back while this is sent, is written into the holder
        // the info request went out in.
        CommandData numsData = new CommandData(null);
        numsData.setDataBean(requestEnterpriseManagerNumsCmd);
        manageNumsProcess.processOutputCommand(numsData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, not only on creation, so the name, balance and counts are fetched
        // again after coming back from the member, review or edit screens.
        initCommunicate();
    }

    @Override
    public void onClick(View v) {
        // With no enterpriseInfo on the application object, every tap falls through without
        // navigating or calling.
        if(application.enterpriseInfo!=null){
            switch (v.getId()) {
                case R.id.ivcall_phone: // 电话
                    // ACTION_CALL places the call directly instead of opening the dialer, and it
                    // needs the CALL_PHONE permission.
                    Intent callinent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                    startActivity(callinent);
                    break;
                case R.id.iv_business_QRcode:
                    // 企业二维码页面
                    activityUtil.jumpTo(Enterprice2DCodeActivity.class);
                    break;
                case R.id.rl_ep_member:
                    // 企业成员 管理界面
                    Intent intentMember = new Intent(this, EnterpriseUserActivity.class);
                    // UserNums is still 0 here if the count reply has not been applied yet.
                    intentMember.putExtra("count_users", UserNums);
                    activityUtil.jumpTo(intentMember);
                    break;
                case R.id.rl_ep_review:
                    // 待审核成员
                    Intent intentReview = new Intent(this, EPNoAuditActivity.class);
                    // PendingNums is still 0 here if the count reply has not been applied yet.
                    intentReview.putExtra("pending_nums", PendingNums);
                    activityUtil.jumpTo(intentReview);
                    break;
                case R.id.lin_recharge:
                    // 充值记录
                    activityUtil.jumpTo(EnterpriceRechargeActivity.class);
                    break;
                case R.id.lin_coupons:
                    // 优惠券
                    Intent intentCoupons = new Intent(this, EnterpriceCouponActivity.class);
                    // EnterpricePhone is assigned only in the info-reply Runnable, so the coupon
                    // count is attached only after that reply has given a non-null contact number;
                    // before that the extra is left out.
                    if (EnterpricePhone != null) {
                        intentCoupons.putExtra("coupons", CouponsNums);
                    }
                    activityUtil.jumpTo(intentCoupons);
                    break;
                case R.id.lin_integration:
                    // 积分
                    Intent intentIntegral = new Intent(this, EnterpriceIntegralActivity.class);
                    // Same gate as the coupons case; the integral is passed on as the String the
                    // reply gave.
                    if (EnterpricePhone != null) {
                        intentIntegral.putExtra("integal", EnterpriseIntegral);
                    }
                    activityUtil.jumpTo(intentIntegral);
                    break;
                case R.id.lin_share_to_friends:
                    // 分享
                    ShareUtil.showShare(application, mContext);
                    break;
                case R.id.lin_replace_admin:
                    // 转换管理员
                    activityUtil.jumpTo(EnterpriceChangeAdminActivity.class);
                    break;
                case R.id.lin_business_address:
                    // 修改企业地址和电话
                    activityUtil.jumpTo(EnterpriceAddressActivity.class);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling runs first, then activityUtil is asked to go back to
        // MainHomeActivity.
        activityUtil.jumpBackTo(MainHomeActivity.class);
    }

    @Override
    public void onCmdResponse(CommandData cmd) {
        super.onCmdResponse(cmd);
        // Replies without a bean are dropped, and the event code decides which response type the
        // bean is cast to; a code that matches neither branch is ignored.
        if (cmd != null && cmd.getDataBean() != null) {
            if (cmd.getEventCode().equals("lazy_person_request_enterprise_manage_nums_info")) { // 查询企业成员和待审核数量 返回
                final ResponseEnterpriceManageNumsCmd responseManageNumsCmd = (ResponseEnterpriceManageNumsCmd) cmd.getDataBean();
                // Only code 1 updates the screen, code 0 shows the server message as a toast, and
                // any other code does nothing.
                if (responseManageNumsCmd != null && responseManageNumsCmd.getCode() == 1) {    // 成功
                    // Fields and views are written inside a Runnable posted to uiHandler rather
                    // than in this callback itself; onClick later reads the fields set here.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            UserNums = responseManageNumsCmd.getEnterpriseUserNums(); // 车主数量
                            PendingNums = responseManageNumsCmd.getPendingNums(); // 待审核数量
                            tvbusiness_userCarNo.setText(UserNums + "");
                            tvbusiness_Pending_user.setText(PendingNums + "");
                            // The red dot follows the pending count: with 3 pending it is shown,
                            // with 0 it is hidden, and any non-zero value, including a negative
                            // one, shows it.
                            if(PendingNums != 0){
                                iv_red_dot.setVisibility(View.VISIBLE);
                            }else{
                                iv_red_dot.setVisibility(View.GONE);
                            }
                        }
                    });
                } else if(responseManageNumsCmd != null && responseManageNumsCmd.getCode() == 0){
                    ToastUtils.show(getApplicationContext(),responseManageNumsCmd.getMsg());
                }
            }else if (cmd.getEventCode().equals("lazy_person_request_enterprise_manage_info")) {  // 展示企业信息
                final ResponseCheckInfoCmd responseCheckInfoCmd = (ResponseCheckInfoCmd) cmd.getDataBean();
                // getMsg() carries the enterprise details that the Runnable dereferences, so it is
                // null-checked before anything is posted.
                if (responseCheckInfoCmd != null && responseCheckInfoCmd.getMsg() != null && responseCheckInfoCmd.getCode() == 1) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Balance and integral arrive as Strings and are shown or passed on as
                            // given; only the name and balance are put on views here.
                            CouponsNums = responseCheckInfoCmd.getMsg().getEnterpriseCouponsNums(); // 优惠券数量
                            EnterpriseName = responseCheckInfoCmd.getMsg().getEnterpriseName(); // 企业名称
                            EnterpriseIntegral = responseCheckInfoCmd.getMsg().getEnterpriseIntegral(); // 积分
                            EnterpriseBalance = responseCheckInfoCmd.getMsg().getEnterpriseBalance(); // 余额
                            EnterpricePhone = responseCheckInfoCmd.getMsg().getContactNumber(); // 电话号码
                            EnterPriceAddress = responseCheckInfoCmd.getMsg().getAddress(); // 企业地址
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
