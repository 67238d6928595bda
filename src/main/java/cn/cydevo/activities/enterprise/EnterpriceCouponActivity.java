/*
 * Shows the enterprise's coupons and lets a logged-in user bind a new coupon number to the
 * enterprise. Two processes, one for listing and one for binding, both report to this activity's
 * onCmdResponse. That method tells the replies apart by event code and reads success from the code
 * on the shared BaseResponseCmd type. The list is fetched on every resume and again after a
 * successful bind, and reaches the ListView through refreshListViews on uiHandler. Binding
 * requires the application-wide login flag; without it a dialog offers to open LoginActivity.
 */
package cn.cydevo.activities.enterprise;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.cydevo.activities.LoginActivity;
import cn.cydevo.adapters.enterprise.EPCouponsAdapter;
import cn.cydevo.app.MyApplication;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.enterprise.EPCouponInfoData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.enterprise.ResponseEPCouponBindCmd;
import cn.cydevo.bean.in.enterprise.ResponseEPCouponListCmd;
import cn.cydevo.bean.out.enterprise.RequestEPCouponBindCmd;
import cn.cydevo.bean.out.enterprise.RequestEPCouponListCmd;
import cn.cydevo.process.enterprise.EPCouponsBindProcess;
import cn.cydevo.process.enterprise.EPCouponsListProcess;
import cn.cydevo.utils.ToastUtils;

import java.util.List;

import xzyd.phone.R;

public class EnterpriceCouponActivity extends BaseActivity implements View.OnClickListener {
    private Button registered_coupon;
    private EditText et_coupon;
    private ListView couponList;
    /**
     * Latest list from the server; each successful list reply replaces it rather than adding to
     * it.
     */
    private List<EPCouponInfoData> coupons;
    private EPCouponsAdapter mCouponsAdapter;
    private EPCouponsListProcess mEPCouponsListProcess;
    private EPCouponsBindProcess bindingEPCouponProcess;
    private ImageView btn_go_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ep_coupon);
        initViews();
    }

    private void initViews() {
        registered_coupon = (Button) findViewById(R.id.btn_registered_coupon);
        et_coupon = (EditText) findViewById(R.id.et_coupon_id);
        couponList = (ListView) findViewById(R.id.lv_coupons);
        btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
        registered_coupon.setOnClickListener(this);
        btn_go_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 初始化回调
        initResponse();
        // 获取企业优惠券列表
        getCouponsList();
    }

    /**
     * Both processes register this activity as listener on each resume, and this must happen
     * before getCouponsList, which uses mEPCouponsListProcess straight away.
     */
    private void initResponse() {
        bindingEPCouponProcess = (EPCouponsBindProcess) EPCouponsBindProcess.getInstance().init(mContext);
        bindingEPCouponProcess.setCommandResponseListener(this);
        mEPCouponsListProcess = (EPCouponsListProcess) EPCouponsListProcess.getInstance().init(mContext);
        mEPCouponsListProcess.setCommandResponseListener(this);
    }

    // 获取企业优惠券列表
    private void getCouponsList() {
        RequestEPCouponListCmd mRequestEPCouponListCmd = new RequestEPCouponListCmd(application.enterpriseInfo.getEnterpriseId());
        data.setDataBean(mRequestEPCouponListCmd);
        mEPCouponsListProcess.processOutputCommand(data);
    }

    // 绑定企业优惠券
    private void bindingCoupon(String couponId) {
        // Null or blank ids are ignored with no message; the id is trimmed again before it is
        // sent.
        if (couponId != null && !couponId.trim().equals("")) {
            // The tip stays up until onCmdResponse dismisses it on any reply.
            showTipsDialogs("绑定优惠券", "请稍等...");
            RequestEPCouponBindCmd mRequestEPCouponBindCmd = new RequestEPCouponBindCmd(application.enterpriseInfo.getEnterpriseId(),
                    couponId.trim());
            data.setDataBean(mRequestEPCouponBindCmd);
            bindingEPCouponProcess.processOutputCommand(data);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_back:
                finish();
                break;
            case R.id.btn_registered_coupon:
                // Login is checked before the input, so a logged-out user sees the login prompt
                // even with an empty field.
                if (!MyApplication.isLoginSuccess) {
                    showBuilder();
                } else {
                    String discount_id = et_coupon.getText().toString().trim();
                    if (TextUtils.isEmpty(discount_id)) {
                        // The error is shown on the field itself rather than in a dialog.
                        et_coupon.setError("请输入优惠券号码");
                    } else {
                        bindingCoupon(discount_id);

                    }
                }
                break;
        }
    }

    @Override
    public void onCmdResponse(CommandData cmd) {
        super.onCmdResponse(cmd);
        dismissTipsDialogs();
        // Every reply is cast to BaseResponseCmd first to read its code; only then is it cast to
        // the concrete type for its event code.
        if (cmd.getDataBean() != null) {
            BaseResponseCmd baseResponseCmd = (BaseResponseCmd) cmd.getDataBean();
            if (baseResponseCmd.getCode() == 1) {
                // 获取企业优惠券列表
                if (cmd.getEventCode().equals("boring_person_request_enterprise_coupons_list")) {
                    ResponseEPCouponListCmd responseCmd = (ResponseEPCouponListCmd) cmd.getDataBean();
                    coupons = responseCmd.getMsg();
                    refreshListViews();
                }
                // 绑定企业优惠券
                if (cmd.getEventCode().equals("boring_person_request_binding_enterprise_coupon")) {
                    ToastUtils.show(mContext, "优惠券绑定成功");
                    // After a successful bind the list request is posted to uiHandler, so the
                    // shown list is fetched again and includes the newly bound coupon.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getCouponsList();
                        }
                    });
                }
            } else {
                // 获取企业优惠券列表
                if (cmd.getEventCode().equals("boring_person_request_enterprise_coupons_list")) {
                    // On a failed list request the payload is read as ResponseExceptionCmd; a null
                    // or blank message falls back to a generic failure text.
                    ResponseExceptionCmd responseCmd = (ResponseExceptionCmd) cmd.getDataBean();
                    String errer = responseCmd.getMsg();
                    if (errer != null && !errer.trim().equals("")) {
                        showBuider(errer);
                    } else {
                        showBuider("获取优惠券失败!");
                    }
                }

                // 绑定企业优惠券
                if (cmd.getEventCode().equals("boring_person_request_binding_enterprise_coupon")) {
                    ResponseEPCouponBindCmd responseCmd = (ResponseEPCouponBindCmd) cmd.getDataBean();
                    showBuider(responseCmd.getMsg());
                }
            }
        }
    }

    /**
     * The first list creates the adapter and attaches it to the ListView. Later lists go into the
     * same adapter through setData followed by both notifications. All of this runs through
     * uiHandler.
     */
    private void refreshListViews() {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mCouponsAdapter == null) {
                    mCouponsAdapter = new EPCouponsAdapter(mContext, coupons);
                    couponList.setAdapter(mCouponsAdapter);
                } else {
                    mCouponsAdapter.setData(coupons);
                    mCouponsAdapter.notifyDataSetInvalidated();
                    mCouponsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Login prompt: confirming jumps to LoginActivity, while the other button only dismisses and
     * leaves the coupon screen as it is.
     */
    private void showBuilder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("您还未登录，是否现在去登录");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                activityUtil.jumpTo(LoginActivity.class);
            }
        });
        builder.setNegativeButton("暂不", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
