/*
 * Shows the account menu: a name line and an enterprise hint chosen by login state and user role,
 * plus rows that open account, order, shop, settings, share and logout screens. initData reloads
 * the user on every resume and sets mobile, which the login-gated rows check before opening their
 * screens. Unlogged taps and the logout row open a confirm dialog through showBuilder, whose
 * confirm button hands a LOGIN or LOGIN_OUT code to intentType. Two shared-preference flags hide
 * the balance and share badges, and a delivery address stored in MallContext hides the
 * personal-address row.
 */
package cn.cydevo.fragment.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydevo.activities.LoginActivity;
import cn.cydevo.activities.MyTimeTypeActivity;
import cn.cydevo.activities.OrderCarHistoryActivity;
import cn.cydevo.activities.PersonInfoActivity;
import cn.cydevo.activities.RechargeActivity;
import cn.cydevo.activities.RegisterFirActivity;
import cn.cydevo.activities.SettingActivity;
import cn.cydevo.activities.enterprise.EnterPriceMainActivity;
import cn.cydevo.activities.enterprise.EnterPriseInfoActivity;
import cn.cydevo.activities.enterprise.EnterpriceRegisterActivity;
import cn.cydevo.activities.goods.MyShopOrderActivity;
import cn.cydevo.app.MallContext;
import cn.cydevo.app.MyApplication;
import cn.cydevo.base.BaseFragment;
import cn.cydevo.bean.data.UserInfo;
import cn.cydevo.bean.event.RedNotifyEvent;
import cn.cydevo.configure.UserRole;
import cn.cydevo.utils.DialogUtils;
import cn.cydevo.utils.ShareUtil;
import cn.cydevo.utils.SharedPreferencesUtils;

import de.greenrobot.event.EventBus;

import xzyd.phone.R;

// 菜单
public class MyMenuFragment extends BaseFragment implements View.OnClickListener {

	private RelativeLayout ll_server_mycountmoney;// 我的余额
	private RelativeLayout ll_item_info;// 个人信息
	private RelativeLayout item_mycount_time, item_mycount_order;// 计时计价,订单记录
	private RelativeLayout item_myshop_order;//我的商店、订单
	private RelativeLayout item_mycount_setting;// 设置
	private RelativeLayout item_mycount_friend;// 分享
	private RelativeLayout ll_info_loginout;// 退出登录
	private RelativeLayout ll_info_ep_manager,rl_address_person;// 企业功能, 个人地址
	private TextView tv_info_name;// 名字（登陆、未登录）
	private TextView tv_enterprist_tips;// 企业功能提示语
	private TextView item_mycount_notify;// 我的余额红点提示
	private TextView tv_share_new;

	/**
	 * Action codes passed to showBuilder and dispatched by intentType.
	 */
	private static final int LOGIN = 0;
	private static final int LOGIN_OUT = 1;

	private UserInfo mUserInfo;
	/**
	 * Set in initData for a logged-in user and cleared otherwise. Several menu items treat null as "not logged in".
	 */
	private String mobile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout params from the XML are not applied.
		View view = inflater.inflate(R.layout.fragment_menu, null);
		initView(view);
		initListener();
		view.setOnClickListener(null);
		// The flag defaults to true, so the balance badge shows until the balance row is opened,
		// which writes false; the badge is hidden only here, on the next view creation.
		if (!SharedPreferencesUtils.getBoolean(mContext, "my_count", true)) {
			item_mycount_notify.setVisibility(View.GONE);
		}
		// A stored delivery address whose id is non-blank after trimming hides the
		// personal-address row; the same check runs in onResume to catch addresses added while the
		// menu was away.
		if(MallContext.getInstance().deliveryAddressFrom!=null&&!TextUtils.isEmpty(MallContext.getInstance().deliveryAddressFrom.getDeliveryAddressId().trim())){
			rl_address_person.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * 初始化布局
	 * 
	 * @param view
	 */
	private void initView(View view) {
		ll_item_info = (RelativeLayout) view.findViewById(R.id.ll_item_info);
		ll_server_mycountmoney = (RelativeLayout) view
				.findViewById(R.id.ll_server_mycountmoney);
		item_mycount_time = (RelativeLayout) view
				.findViewById(R.id.item_mycount_time);
		item_mycount_order = (RelativeLayout) view
				.findViewById(R.id.item_mycount_order);
		item_myshop_order = (RelativeLayout) view.findViewById(R.id.item_myshop_order);
		item_mycount_setting = (RelativeLayout) view
				.findViewById(R.id.item_mycount_setting);
		item_mycount_friend = (RelativeLayout) view
				.findViewById(R.id.item_mycount_friend);
		ll_info_loginout = (RelativeLayout) view
				.findViewById(R.id.ll_info_loginout);
		ll_info_ep_manager = (RelativeLayout) view
				.findViewById(R.id.ll_info_ep_manager);
		rl_address_person=(RelativeLayout) view.findViewById(R.id.rl_address_person);
		tv_info_name = (TextView) view.findViewById(R.id.tv_info_name);
		tv_enterprist_tips = (TextView) view
				.findViewById(R.id.tv_enterprist_tips);

		item_mycount_notify = (TextView) view.findViewById(R.id.item_mycount_notify);
		tv_share_new = (TextView) view.findViewById(R.id.tv_share_new);
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		ll_item_info.setOnClickListener(this);
		ll_server_mycountmoney.setOnClickListener(this);
		item_mycount_time.setOnClickListener(this);
		item_mycount_order.setOnClickListener(this);
		item_mycount_setting.setOnClickListener(this);
		item_myshop_order.setOnClickListener(this);
		item_mycount_friend.setOnClickListener(this);
		ll_info_loginout.setOnClickListener(this);
		ll_info_ep_manager.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume makes a login or logout done on another screen show here on
		// return.
		initData();
		// Defaults to true, so the share badge stays visible until the flag is stored as false.
		if (!SharedPreferencesUtils.getBoolean(mContext, "new_share", true)) {
			tv_share_new.setVisibility(View.GONE);
		}
		//是否显示个人地址
		if(MallContext.getInstance().deliveryAddressFrom!=null&&!TextUtils.isEmpty(MallContext.getInstance().deliveryAddressFrom.getDeliveryAddressId().trim())){
			rl_address_person.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化数据
	 * 
	 */
	private void initData() {
		mUserInfo = this.application.getUserInfo();
		ll_info_ep_manager.setVisibility(View.VISIBLE);
		// Both the global login flag and a non-null user are needed; either missing takes the
		// logged-out branch.
		if (MyApplication.isLoginSuccess && null != mUserInfo) {
			mobile = mUserInfo.getEquipmentId();
			tv_info_name.setText(mUserInfo.getUserName());

			// A role of only spaces counts as blank after trim, e.g. " " gives the
			// create-enterprise hint like "general".
			if (this.application.getUserInfo().getRole()
					.equals("general")
					|| this.application.getUserInfo().getRole().trim()
							.equals("")) {
				tv_enterprist_tips.setText(R.string.tips_create_enterprise);
			} else if (this.application.getUserInfo().getRole()
					.equals("inside")) {
				// Hidden here; initData shows the row again on each reload before the role checks.
				ll_info_ep_manager.setVisibility(View.GONE);
				// 企业内部员工，隐藏“企业管理”
			} else if (this.application.getUserInfo().getRole()
					.equals("manager")) {
				// 企业管理
				tv_enterprist_tips.setText(R.string.tips_user_manager_enterprise);
			} else if (UserRole.isEnterpriceRoleNoManager(this.application.getUserInfo().getRole())){
				// Roles accepted by UserRole.isEnterpriceRoleNoManager (the manager case is
				// matched just above) get the view-enterprise hint.
				tv_enterprist_tips.setText(R.string.tips_user_show_enterprise);
			} else {
				// 其他角色，隐藏“企业管理”
				ll_info_ep_manager.setVisibility(View.GONE);
			}
		} else {
			// When logged out, this shows the default name and the create-enterprise hint. mobile
			// is cleared.
			mobile = null;
			tv_info_name.setText(R.string.unlogin_name);
			tv_enterprist_tips.setText(R.string.tips_create_enterprise);
		}
	}

	/**
	 * 跳转意图
	 * 
	 * @param type
	 */
	private void intentType(int type) {
		// Only reached from the dialog's confirm button; LOGIN_OUT logs out before opening the
		// login screen, and an unknown code does nothing.
		switch (type) {
		case LOGIN:
			// 未登录
			gotoNextActivity(null, LoginActivity.class);
			break;
		case LOGIN_OUT:
			// 退出登录
			application.logoOut();
			gotoNextActivity(null, LoginActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_item_info:
			// 个人信息
			if (mobile == null) {
				showBuilder(LOGIN, "您还未登录，是否现在去登录");
			} else {
				gotoNextActivity(null, PersonInfoActivity.class);
			}
			break;
		case R.id.ll_info_ep_manager:
			// 未登录或无用户信息时先去注册
			if (!MyApplication.isLoginSuccess || null == this.application.getUserInfo()) {
				// 注册过来
				this.application.isRegisterForEnterprise = true;
				gotoNextActivity(null, RegisterFirActivity.class);
			} else {
				// Role order matches initData, so the hint shown in the row matches where a tap
				// goes: e.g. "manager" shows the manager hint and opens EnterPriceMainActivity.
				if (this.application.getUserInfo().getRole()
						.equals("general")
						|| this.application.getUserInfo().getRole().trim()
								.equals("")) {
					// 企业注册
					gotoNextActivity(null, EnterpriceRegisterActivity.class);
				} else if (this.application.getUserInfo().getRole()
						.equals("inside")) {
					// 企业内部员工，不跳转
				} else if (this.application.getUserInfo().getRole()
						.equals("manager")) {
					// 企业管理
					gotoNextActivity(null, EnterPriceMainActivity.class);
				} else if (UserRole.isEnterpriceRoleNoManager(this.application.getUserInfo().getRole())){
					// 跳转至企业详情
					gotoNextActivity(null, EnterPriseInfoActivity.class);
				}
			}
			break;
		case R.id.ll_server_mycountmoney:
			// Opening the balance screen also clears the badge flag and posts RedNotifyEvent on
			// the default EventBus for any subscriber that shows the same badge.
			if (mobile == null) {
				showBuilder(LOGIN, "您还未登录，是否现在去登录");
			} else {
				gotoNextActivity(null, RechargeActivity.class);
				SharedPreferencesUtils.putBoolean(mContext, "my_count", false);
				EventBus.getDefault().post(new RedNotifyEvent());
			}
			break;
		case R.id.item_mycount_order:
			if (mobile == null) {
				showBuilder(LOGIN, "您还未登录，是否现在去登录");
			} else {
				gotoNextActivity(null, OrderCarHistoryActivity.class);
			}
			break;
		case R.id.item_myshop_order:
			if (mobile == null) {
				showBuilder(LOGIN, "您还未登录，是否现在去登录");
			} else {
				gotoNextActivity(null, MyShopOrderActivity.class);
			}
			
			break;
		// Time pricing, settings and share open without any login check.
		case R.id.item_mycount_time:
			// 计时计价
			gotoNextActivity(null, MyTimeTypeActivity.class);
			break;

		case R.id.item_mycount_setting:
			// 设置
			gotoNextActivity(null, SettingActivity.class);
			break;
		case R.id.item_mycount_friend:
			// 分享
			ShareUtil.showShare(application, mContext);
			break;
		case R.id.ll_info_loginout:
			// 退出登录
			if (MyApplication.isLoginSuccess) {
				showBuilder(LOGIN_OUT, "您确定要注销登陆吗？");
			} else {
				gotoNextActivity(null, LoginActivity.class);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builder
	 * 
	 * @param type
	 * @param content
	 */
	private void showBuilder(int type, String content) {
		// Copied into a final local so the anonymous listener can read it.
		final int tempType = type;
		DialogUtils.Builder builder = new DialogUtils.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage(content);
		// Confirm dismisses, then runs the action for the code; the "暂不" button only dismisses.
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				intentType(tempType);
			}
		});

		builder.setNegativeButton("暂不", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		DialogUtils dialog = builder.create();
		dialog.show();
	}
}
