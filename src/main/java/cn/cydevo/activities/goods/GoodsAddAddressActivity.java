/*
 * A form screen for adding a delivery address, or editing one passed in through the intent under
 * the key "deliveryAddress". onCreate reads any passed address, binds the views, hooks this
 * activity to EditDeliveryAddressProcess as its response listener, pre-fills the form and
 * registers on EventBus. Province, city, district and zip code come either from the passed address
 * or from a CityChoosedEvent posted by AddAddressCityActivity. On save, the input is validated and
 * sent through the process, and onCmdResponse either closes the screen or shows the server's
 * message.
 */
package cn.cydevo.activities.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.DeliveryAddress;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.goods.ResponseEditDeliveryAdressCmd;
import cn.cydevo.bean.out.goods.RequestEditDeliveryAdressCmd;
import cn.cydevo.event.CityChoosedEvent;
import cn.cydevo.process.EditDeliveryAddressProcess;
import cn.cydevo.utils.IntentUtils;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

import xzyd.phone.R;

/**
 * 添加或编辑收货地址
 */
public class GoodsAddAddressActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_goods_add_address, tv_add_address_city;
	private ImageView btn_go_back;
	private EditText et_add_address_name, et_add_address_phone,
			et_add_address_address, et_add_address_street;
	private TextView et_add_address_postcode;
	/**
	 * 该checkbox表示是否设置为默认地址
	 */
	private CheckBox rbtn_add_address_goods_isdefault;
	/**
	 * 编辑收货地址的process
	 */
	private EditDeliveryAddressProcess editDeliveryAddressProcess;

	private String et_add_address_nameStr, et_add_address_phoneStr,
			et_add_address_addressStr, et_add_address_postcodeStr,
			et_add_address_streetStr;
	/**
	 * 表明是否默认地址
	 */
	private String isDefaultAddress;

	// 省市区与街道的选择栏
	private RelativeLayout rl_add_address_city, rl_add_address_street;

	// 收货地址ID
	private String deliveryAddressId;

	private String mProviceName, mCityName, mDistrictName, mZipCode;

	// 从上一个activity重用数据
	private DeliveryAddress deliveryAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_add_address_goods);
		// This must run before initData, which reads deliveryAddress and the region fields set
		// here.
		initBeforeData();
		initView();
		initResponse();
		initListener();
		initData();
		// Registering last means the views already exist when onEventMainThread writes to them;
		// onDestroy unregisters to match.
		EventBus.getDefault().register(this);
	}

	/**
	 * 重用收货人地址数据
	 */
	private void initBeforeData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// With no such extra the screen is in add mode, and deliveryAddressId stays null until
			// sendDataAddOrEditAddress turns it into "".
			Serializable serializable = bundle.getSerializable("deliveryAddress");
			if(serializable != null){
				deliveryAddress = (DeliveryAddress) serializable;
				mProviceName = deliveryAddress.getProvince();
				mCityName = deliveryAddress.getCity();
				mDistrictName = deliveryAddress.getArea();
				mZipCode = deliveryAddress.getZipcode();
				// This is only an initial value: freshData always overwrites isDefaultAddress from
				// the checkbox before anything is sent.
				isDefaultAddress = deliveryAddress.getIsDefault();
				MLog.d("deliveryAddress------------> "+deliveryAddress);
			}
		}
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
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The region from the chooser is stored and shown in place of the region of the passed-in
	 * address; the other fields keep what the user entered.
	 */
	public void onEventMainThread(CityChoosedEvent event) {
		// All four fields are overwritten, even with null, so a partial event keeps the old
		// display but makes the save check on the region fail.
		initGetData(event);
		if (mProviceName != null && mCityName != null && mDistrictName != null
				&& mZipCode != null) {
			tv_add_address_city.setText(mProviceName + " " + mCityName + " "
					+ mDistrictName);
			et_add_address_postcode.setText(mZipCode);
		}
	}

	/**
	 * 获取从跳转回来的数据
	 */
	private void initGetData(CityChoosedEvent event) {
		// Stored in the same fields the passed address filled, so the chooser's choice is what
		// gets sent.
		mProviceName = event.getProvice();
		mCityName = event.getCity();
		mDistrictName = event.getArea();
		mZipCode = event.getZipcode();
	}

	private void initView() {
		tv_goods_add_address = (TextView) findViewById(R.id.tv_goods_add_address);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		et_add_address_name = (EditText) findViewById(R.id.et_add_address_name);
		et_add_address_phone = (EditText) findViewById(R.id.et_add_address_phone);
		et_add_address_postcode = (EditText) findViewById(R.id.et_add_address_postcode);
		et_add_address_address = (EditText) findViewById(R.id.et_add_address_address);
		et_add_address_street = (EditText) findViewById(R.id.et_add_address_street);
		rl_add_address_city = (RelativeLayout) findViewById(R.id.rl_add_address_city);
		rl_add_address_street = (RelativeLayout) findViewById(R.id.rl_add_address_street);
		tv_add_address_city = (TextView) findViewById(R.id.tv_add_address_city);
		rbtn_add_address_goods_isdefault = (CheckBox) findViewById(R.id.rbtn_add_address_goods_isdefault);
	}

	private void initResponse() {
		editDeliveryAddressProcess = (EditDeliveryAddressProcess) EditDeliveryAddressProcess
				.getInstance().init(mContext);
		// Responses to commands sent through this process arrive in onCmdResponse.
		editDeliveryAddressProcess.setCommandResponseListener(this);

	}

	/**
	 * 向服务端发送参数
	 */
	private void sendDataAddOrEditAddress() {
		freshData();// 获取最新数据
		// When no address was passed in, the request carries an empty id instead of null.
		deliveryAddressId = deliveryAddressId == null ? "" : deliveryAddressId;
		// The zip code sent is mZipCode from the passed address or the chooser, not the text read
		// from the postcode field.
		RequestEditDeliveryAdressCmd mRequestEditDeliveryAdressCmd = new RequestEditDeliveryAdressCmd(et_add_address_nameStr, isDefaultAddress, deliveryAddressId, mProviceName, mCityName, mDistrictName, et_add_address_streetStr, et_add_address_addressStr, et_add_address_phoneStr, mZipCode);
		data.setDataBean(mRequestEditDeliveryAdressCmd);

		editDeliveryAddressProcess.processOutputCommand(data);
	}

	private void initListener() {
		tv_goods_add_address.setOnClickListener(this);
		rl_add_address_city.setOnClickListener(this);

		rl_add_address_street.setOnClickListener(this);

		btn_go_back.setOnClickListener(this);
	}

	private void initData() {
		if(deliveryAddress != null){
			MLog.d("deliveryAddress="+deliveryAddress);
			tv_add_address_city.setText(deliveryAddress.getProvince()+" "+deliveryAddress.getCity()+" "+deliveryAddress.getArea());
			et_add_address_postcode.setText(deliveryAddress.getZipcode());
			et_add_address_name.setText(deliveryAddress.getConsignee());
			et_add_address_phone.setText(deliveryAddress.getContactNumber());
			et_add_address_street.setText(deliveryAddress.getStreet());
			et_add_address_address.setText(deliveryAddress.getDetailDeliveryAddress());
			// "1" checks the box; any other value leaves it unchecked. freshData maps the box back
			// to "1" or "0".
			if(deliveryAddress.getIsDefault().equals("1")){
				rbtn_add_address_goods_isdefault.setChecked(true);
			}else{
				rbtn_add_address_goods_isdefault.setChecked(false);
			}
			// 服务端来的id
			deliveryAddressId = deliveryAddress.getDeliveryAddressId();
		}
		// After initBeforeData these hold the passed address's region, so in edit mode this
		// rewrites the same text; without a passed address they are still null and nothing is
		// shown.
		if (mProviceName != null && mCityName != null && mDistrictName != null
				&& mZipCode != null) {
			tv_add_address_city.setText(mProviceName + " " + mCityName + " "
					+ mDistrictName);
			et_add_address_postcode.setText(mZipCode);
		}
	}
	

	/**
	 * 获取最新数据
	 */
	private void freshData() {
		et_add_address_nameStr = et_add_address_name.getText().toString()
				.trim();
		et_add_address_phoneStr = et_add_address_phone.getText().toString()
				.trim();
		et_add_address_postcodeStr = et_add_address_postcode.getText()
				.toString().trim();
		et_add_address_addressStr = et_add_address_address.getText()
				.toString().trim();
		et_add_address_streetStr = et_add_address_street.getText().toString()
				.trim();
		// The checkbox is the only source of the default flag in the request.
		if(rbtn_add_address_goods_isdefault.isChecked()){
			isDefaultAddress = "1";
		}else{
			isDefaultAddress = "0";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_back:
			// 不保存，返回上一页
			finish();
			break;
		case R.id.tv_goods_add_address:
			// 添加收货地址
			freshData();//获取最新数据
			// Checks run in order (name, phone, detail address, region); the first failure shows a
			// dialog and returns, so nothing is sent. The street is not checked.
			if (et_add_address_nameStr.equals("")) {
				showBuider("请填写收货人姓名！");
				return;
			}
			// The pattern needs exactly 11 digits: "13812345678" passes, while "12345678901" fails
			// because its second digit is 2, and "1381234567" fails with only 10 digits.
			if (et_add_address_phoneStr.trim().equals("")
					|| et_add_address_phoneStr == null
					|| !et_add_address_phoneStr.matches("1[3-9][0-9]{9}")) {
				showBuider("请填写正确的收货人联系电话！");
				return;
			}
			if (et_add_address_addressStr.trim().equals("")
					|| et_add_address_addressStr == null) {
				showBuider("请填写具体的收货地址！");
				return;
			}
			// The region can only come from the passed address or the chooser, since the city row
			// just opens AddAddressCityActivity.
			if (mProviceName == null || mCityName == null
					|| mDistrictName == null || mZipCode == null) {
				showBuider("请先选择省市区信息");
				return;
			}

			// 显示正在保存的提示
			showTipsDialogs("提示", "正在添加收货地址");

			// 发送数据
			sendDataAddOrEditAddress();

			break;
		case R.id.rl_add_address_city:
			// 添加城市
			IntentUtils.startActivity(this, AddAddressCityActivity.class);
			break;

		default:
			break;
		}

	}

	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);

		// Dismissed for every response, including a null command or one with no data bean, so the
		// progress dialog never stays up.
		dismissTipsDialogs();

		if ((cmd != null) && (cmd.getDataBean() != null)) {
			BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
			// Code 1 means success and code 0 means failure; any other code only dismisses the
			// dialog.
			if (response.getCode() == 1) {
				if (cmd.getEventCode().equals(
						"boring_person_request_edit_delivery_address")) {
					// 添加/编辑地址
					ResponseEditDeliveryAdressCmd dataBean = ((ResponseEditDeliveryAdressCmd) cmd
							.getDataBean());
					// 添加/编辑 成功
					ToastUtils.show(mContext, "保存收货地址成功");
					// The toast is shown at once, but finish is posted through uiHandler so the
					// screen closes on the UI thread.
					uiHandler.post(new Runnable() {

						@Override
						public void run() {
							// 直接跳回上一页
							finish();
						}
					});
				}
			} else if (response.getCode() == 0) {
				if (cmd.getEventCode().equals("boring_person_request_edit_delivery_address")) {
					// On code 0 the bean is read as a ResponseExceptionCmd, and its message is
					// shown in a dialog posted to the UI thread; the form stays open for
					// correction.
					final ResponseExceptionCmd mResponseExceptionCmd = (ResponseExceptionCmd) response;
					// 添加/编辑 失败
					uiHandler.post(new Runnable() {

						@Override
						public void run() {
							showBuider(mResponseExceptionCmd.getMsg());
						}
					});
				}
			}
		}
	}
}
