/*
 * Shows a list of coupons and lets the user bind a new coupon code. Each onStart requests the list
 * through GetCouponsListProcess. The bind button first checks login and non-empty input, then
 * sends the code through BindingCouponProcess. Both replies arrive in onCmdResponse, which tells
 * them apart by event code. A list reply stores the coupons and refreshes the adapter on the UI
 * handler, a bind success reloads the list, and a failure shows the server message or a fixed
 * fallback text.
 */
package cn.cydevo.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.cydevo.adapters.CouponsAdapter;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.CouponInfoData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.enterprise.ResponseCouponsListCmd;
import cn.cydevo.process.BindingCouponProcess;
import cn.cydevo.process.GetCouponsListProcess;
import cn.cydevo.utils.ToastUtils;

import java.util.List;

import xzyd.phone.R;

public class CouponActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = CouponActivity.class.getSimpleName();
	private GetCouponsListProcess getCouponsListProcess;
	private BindingCouponProcess bindingCouponProcess;
	private Button registered_coupon;
	private ListView couponList;
	private List<CouponInfoData> coupons;
	private EditText et_coupon;
	private CouponsAdapter mCouponsAdapter;
	private ImageView btn_go_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_coupon);
	    initViews();
	    // Each process comes from getInstance and is bound to this activity with init before
	    // onStart first uses it; the cast is needed because init returns a wider type.
	    getCouponsListProcess = (GetCouponsListProcess)GetCouponsListProcess.getInstance().init(this);
	    bindingCouponProcess = (BindingCouponProcess)BindingCouponProcess.getInstance().init(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Runs every time the screen comes back to the front, so the list is reloaded after
		// returning from LoginActivity as well.
		getCouponsList();
	}
	/**
	 * 获取优惠券列表
	 */
	private void getCouponsList(){
		// The listener is set again before every request so that the reply is routed to
		// onCmdResponse here.
		getCouponsListProcess.setCommandResponseListener(this);
		// The list request carries no payload from this screen.
		getCouponsListProcess.processOutputCommand(null);
	}
	/**
	 * 绑定优惠券
	 */
	private void bindingCoupon(String voucherBh){
		// Null or whitespace-only codes are dropped without feedback; onClick already rejects
		// empty input before calling here.
		if(voucherBh != null && !voucherBh.trim().equals("")){
			bindingCouponProcess.setCommandResponseListener(this);
			// This waiting dialog is closed in onCmdResponse when any reply arrives.
			showTipsDialogs("绑定优惠券", "请稍等...");
			bindingCouponProcess.setVoucherBh(voucherBh.trim());
			bindingCouponProcess.processOutputCommand(null);
		}
	}
	
	@Override
	public void doSthNext(int position) {
	}

	
	private void initViews(){
		registered_coupon = (Button)findViewById(R.id.btn_registered_coupon);
		et_coupon = (EditText)findViewById(R.id.et_coupon_id);
		couponList = (ListView)findViewById(R.id.lv_coupons);
		btn_go_back = (ImageView)findViewById(R.id.btn_go_back);
		registered_coupon.setOnClickListener(this);
		btn_go_back.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_go_back:
			activityUtil.jumpBackTo(RechargeActivity.class);
			break;
		case R.id.btn_registered_coupon:
			// Binding requires a login; without one the user is offered a jump to LoginActivity
			// instead.
			if(!application.isLoginSuccess){
				showBuilder();
				return;
			}
			String discount_id= et_coupon.getText().toString().trim();
			if(TextUtils.isEmpty(discount_id)){
				et_coupon.setError("请输入优惠券号码");
				return;
			}
			bindingCoupon(discount_id);
			break;
		}
	}
	@Override
	public void onCmdResponse(CommandData data) {
		super.onCmdResponse(data);
	
		// Called for every reply, including list replies that never opened a dialog.
		dismissTipsDialogs();
		if(data.getDataBean() != null){
			// The bean is cast to the common base type only to read the result code; the concrete
			// subtype is chosen below by event code.
			BaseResponseCmd mBaseResponseCmd = (BaseResponseCmd)data.getDataBean();
			// A code of 1 means success; any other value is treated as failure, and the bean is
			// then read as ResponseExceptionCmd.
			if(mBaseResponseCmd.getCode()==1){
				//获取优惠券列表
				if(data.getEventCode().equals("boring_person_request_coupons_list")){
					ResponseCouponsListCmd mResponseCouponsListCmd = (ResponseCouponsListCmd)data.getDataBean();
					coupons = mResponseCouponsListCmd.getMsg();
					refreshListViews();
				}else if(data.getEventCode().equals("boring_person_request_binding_coupon")){
					ToastUtils.show(mContext, "优惠券绑定成功");
					// Reloading the list makes the newly bound coupon appear; the list reply comes
					// back through this method.
					uiHandler.post(new Runnable() {
						
						@Override
						public void run() {
							getCouponsList();
						}
					});
				} 
			}else{
				if(data.getEventCode().equals("boring_person_request_coupons_list")){
					ResponseExceptionCmd mResponseExceptionCmd = (ResponseExceptionCmd)data.getDataBean();
					String msg = mResponseExceptionCmd.getMsg();
					// A blank server message falls back to fixed text, so a msg of null or "  "
					// shows 获取优惠券失败!.
					if(msg != null && !msg.trim().equals("")){
						showBuider(msg);
					}else{
						showBuider("获取优惠券失败!");
					}
				}else if(data.getEventCode().equals("boring_person_request_binding_coupon")){
					ResponseExceptionCmd mResponseExceptionCmd = (ResponseExceptionCmd)data.getDataBean();
					String msg = mResponseExceptionCmd.getMsg();
					if(msg != null && !msg.trim().equals("")){
						showBuider(msg);
					}else{
						showBuider("绑定优惠券失败!");
					}
				}
			}
		}
	}
	/**
	 * 优惠券列表数据刷新
	 */
	private void refreshListViews(){
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				// The adapter is built on the first list reply; later replies swap in the new list
				// and notify the ListView.
				if (mCouponsAdapter == null) {
					mCouponsAdapter = new CouponsAdapter(mContext, coupons);
					couponList.setAdapter(mCouponsAdapter);
				} else {
					mCouponsAdapter.setData(coupons);
					mCouponsAdapter.notifyDataSetInvalidated();
					mCouponsAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	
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
