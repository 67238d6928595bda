/*
 * Runs the checkout screen: it turns the order lines in MallContext.toOrderGoods into a request
 * payload, shows counts, total price and a delivery address, and submits the order. onCreate
 * builds goodsList and binds views, and onResume registers this activity as listener on four
 * process singletons, settles the address and recomputes the totals. Each request goes out through
 * the shared data object and comes back in onCmdResponse, which branches on the event code and
 * posts UI work to uiHandler. A successful balance response stores goodsOrderNo and opens a
 * payment dialog, whose pay request returns a URL handed to AliPayMoneyActivity. mDeliveryAddress
 * is written back to MallContext so later resumes can skip the address request.
 */
package cn.cydevo.activities.goods;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydevo.activities.MainHomeActivity;
import cn.cydevo.adapters.HorizontalListViewAdapter;
import cn.cydevo.app.MallContext;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CartGoodsInfo;
import cn.cydevo.bean.data.ColorSpecificationGoods;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.DeliveryAddress;
import cn.cydevo.bean.data.OrderInfo;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.goods.ResponseBalanceGoodsCmd;
import cn.cydevo.bean.in.goods.ResponseDeliveryAddressListCmd;
import cn.cydevo.bean.in.goods.ResponsePayGoodsOrderCmd;
import cn.cydevo.bean.out.goods.RequestBalanceGoodsCmd;
import cn.cydevo.bean.out.goods.RequestDeliveryAddressListCmd;
import cn.cydevo.bean.out.goods.RequestGoodsListInCartCmd;
import cn.cydevo.bean.out.goods.RequestPayGoodsOrderCmd;
import cn.cydevo.process.BalanceGoodsProcess;
import cn.cydevo.process.GetDeliveryAddressListProcess;
import cn.cydevo.process.GetGoodsListInCartProcess;
import cn.cydevo.process.PayMoneyGoodsProcess;
import cn.cydevo.utils.BuilderUtil;
import cn.cydevo.utils.IntentUtils;
import cn.cydevo.utils.ToastUtils;
import cn.cydevo.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

public class GoodsPayMoneyActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Error response for the pay-order event; the balance event uses mResponseExceptionCmd, so
	 * each posted runnable reads its own field.
	 */
	private ResponseExceptionCmd mResponseExcepCmd;

	private Button btn_goods_cart_buy_ok;

	private TextView tv_goods_pay_money;
	private TextView tv_goods_person_address;
	private TextView tv_goods_person_name;
	private TextView tv_goods_person_phone;

	private RelativeLayout rl_goods_person_detail;

	private TextView tv_goods_nums_type;
	private TextView tv_goods_nums_number;
	private TextView tv_goods_money_number;

	private TextView tv_goods_bill_message;
	private EditText feedback_content;

	/**
	 * Request payload built once in onCreate, holding only the spec id and count of each order
	 * line; the displayed totals are instead recomputed from toOrderGoods on every resume.
	 */
	private List<ColorSpecificationGoods> goodsList;

	private RelativeLayout rl_goods_bill;
	private RelativeLayout rl_goods_list_detail_logo;

	private ImageView iv_right_to_next_goodslist;

	/**
	 * Codes passed to showBuider and switched on in doSthNext to pick the follow-up screen.
	 */
	public static final int GOODS_ADDRESS = 19;
	public static final int BILL_INFO = 73;

	private GetDeliveryAddressListProcess getDeliveryAddressListProcess;
	private ResponseDeliveryAddressListCmd mResponseDeliveryAddressListCmd;
	private DeliveryAddress mDeliveryAddress;

	private GetGoodsListInCartProcess getGoodsListInCartProcess;

	private PayMoneyGoodsProcess mPayMoneyGoodsProcess;

	private AlertDialog.Builder sinChosDia;
	/**
	 * Index chosen in the payment dialog; reset to 0 each time the dialog is built, matching its
	 * preselected item.
	 */
	private int yourChose;
	/**
	 * Sum of count times discount price over all order lines, rebuilt from zero in initData.
	 */
	private float priceAll = 0F;

	private int numberAll = 0;

	private BalanceGoodsProcess mBalanceGoodsProcess;

	private String bill_name;

	private ResponseExceptionCmd mResponseExceptionCmd;

	private HorizontalListViewAdapter horizontalListViewAdapter;

	private HorizontalListView hsv_goods_logo;

	private String[] mTitles;

	private String[] picUrls;

	private LinearLayout ll_pay_money_goods_list;

	/**
	 * Order number from the last successful balance response; null until then, and sent with the
	 * pay request.
	 */
	private String goodsOrderNo;

	/**
	 * Set true when a cached address with an id is used or the address list response is non-empty.
	 */
	private boolean isHaveGoodsAddress;

	private CheckBox cb_goods_express_ems;

	private CheckBox cb_goods_express_yuantong;

	private ImageView btn_go_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_pay_money);

		// initView must run before initLisetner, which attaches listeners to the views it finds;
		// the totals are filled later in onResume.
		initBuyGoodsData();
		initView();
		initLisetner();

	}

	private void initBuyGoodsData() {
		// Expects toOrderGoods to be filled before this screen starts; an empty list gives an
		// empty goodsList.
		List<CartGoodsInfo> toOrderGoods = MallContext.getInstance().toOrderGoods;
		goodsList = new ArrayList<ColorSpecificationGoods>();
		int sizeGoods = toOrderGoods.size();
		for (int i = 0; i < sizeGoods; i++) {
			ColorSpecificationGoods goodsColor = new ColorSpecificationGoods();
			goodsColor.setColorSpecificationId(toOrderGoods.get(i).getColorSpecificationId());
			goodsColor.setGoodsNums(toOrderGoods.get(i).getGoodsNums());
			goodsList.add(goodsColor);
		}
	}

	private void initView() {
		btn_goods_cart_buy_ok = (Button) findViewById(R.id.btn_goods_cart_buy_ok);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);

		ll_pay_money_goods_list = (LinearLayout) findViewById(R.id.ll_pay_money_goods_list);

		rl_goods_person_detail = (RelativeLayout) findViewById(R.id.rl_goods_person_detail);

		tv_goods_person_address = (TextView) findViewById(R.id.tv_goods_person_address);
		tv_goods_person_name = (TextView) findViewById(R.id.tv_goods_person_name);
		tv_goods_person_phone = (TextView) findViewById(R.id.tv_goods_person_phone);

		tv_goods_nums_type = (TextView) findViewById(R.id.tv_goods_nums_type);
		tv_goods_nums_number = (TextView) findViewById(R.id.tv_goods_nums_number);
		tv_goods_money_number = (TextView) findViewById(R.id.tv_goods_money_number);

		tv_goods_pay_money = (TextView) findViewById(R.id.tv_goods_pay_money);

		feedback_content = (EditText) findViewById(R.id.feedback_content);
		tv_goods_bill_message = (TextView) findViewById(R.id.tv_goods_bill_message);

		iv_right_to_next_goodslist = (ImageView) findViewById(R.id.iv_right_to_next_goodslist);

		hsv_goods_logo = (HorizontalListView) findViewById(R.id.hsv_goods_logo);

		rl_goods_list_detail_logo = (RelativeLayout) findViewById(R.id.rl_goods_list_detail_logo);

		rl_goods_bill = (RelativeLayout) findViewById(R.id.rl_goods_bill);

		cb_goods_express_ems = (CheckBox) findViewById(R.id.cb_goods_express_ems);

		cb_goods_express_yuantong = (CheckBox) findViewById(R.id.cb_goods_express_yuantong);

	}

	private void initLisetner() {
		btn_goods_cart_buy_ok.setOnClickListener(this);
		btn_go_back.setOnClickListener(this);
		rl_goods_person_detail.setOnClickListener(this);
		rl_goods_list_detail_logo.setOnClickListener(this);
		rl_goods_bill.setOnClickListener(this);
		ll_pay_money_goods_list.setOnClickListener(this);
		iv_right_to_next_goodslist.setOnClickListener(this);

		cb_goods_express_ems.setOnClickListener(this);
		cb_goods_express_yuantong.setOnClickListener(this);

	}

	/**
	 * Recomputes titles, image URLs and totals from toOrderGoods; called on every resume.
	 */
	private void initData() {
		// Until an address is known, the phone field shows the equipment id from the user info.
		if (mDeliveryAddress == null) {
			tv_goods_person_phone.setText(application.getUserInfo().getEquipmentId());
		}

		int size = MallContext.getInstance().toOrderGoods.size();
		mTitles = new String[size];
		picUrls = new String[size];
		// Reset first so repeated resumes do not add onto the previous totals.
		priceAll = 0F;
		numberAll = 0;
		for (int i = 0; i < size; i++) {
			mTitles[i] = MallContext.getInstance().toOrderGoods.get(i).getGoodsName();
			picUrls[i] = MallContext.getInstance().toOrderGoods.get(i).getGoodsImgUri();

			// price
			float dPrice = priceAll;
			float originalPrice = Float.parseFloat(MallContext.getInstance().toOrderGoods.get(i).getDiscountPrice());
			priceAll = dPrice + MallContext.getInstance().toOrderGoods.get(i).getGoodsNums() * originalPrice;
			// nums
			int numAll = numberAll;
			numberAll = numAll + MallContext.getInstance().toOrderGoods.get(i).getGoodsNums();
		}
		horizontalListViewAdapter = new HorizontalListViewAdapter(mContext, mTitles, picUrls);

		tv_goods_nums_type.setText("共" + size + "种");
		tv_goods_nums_number.setText("共" + numberAll + "件");
		// Math.round on the float gives cents as an int, and the double division restores two
		// decimals: 45.2999 becomes 4530, then 45.3. Trailing zeros are not printed, so 45.30
		// shows as 45.3.
		tv_goods_money_number.setText("￥" + (double) Math.round(priceAll * 100) / 100);

		tv_goods_pay_money.setText("￥" + (double) Math.round(priceAll * 100) / 100);

		if (horizontalListViewAdapter != null) {
			hsv_goods_logo.setAdapter(horizontalListViewAdapter);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 222 is the request code used by toGetBill; resultCode is not checked, and a null Intent
		// leaves the invoice text unchanged.
		if (requestCode == 222) {
			initGetData(data);
		}
	}

	private void initGetData(Intent data) {
		if (data != null) {
			bill_name = data.getStringExtra("name");
			tv_goods_bill_message.setText(bill_name);
		}
	}

	/**
	 * Runs in onResume before any request below is sent, so responses from these singletons reach
	 * onCmdResponse.
	 */
	private void initResponse() {
		getDeliveryAddressListProcess = (GetDeliveryAddressListProcess) GetDeliveryAddressListProcess.getInstance()
				.init(mContext);
		getDeliveryAddressListProcess.setCommandResponseListener(this);

		getGoodsListInCartProcess = (GetGoodsListInCartProcess) GetGoodsListInCartProcess.getInstance().init(mContext);
		getGoodsListInCartProcess.setCommandResponseListener(this);

		mPayMoneyGoodsProcess = (PayMoneyGoodsProcess) PayMoneyGoodsProcess.getInstance().init(mContext);
		mPayMoneyGoodsProcess.setCommandResponseListener(this);

		mBalanceGoodsProcess = (BalanceGoodsProcess) BalanceGoodsProcess.getInstance().init(mContext);
		mBalanceGoodsProcess.setCommandResponseListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initResponse();
		// A cached address is used only when it has an id; otherwise the address list is requested
		// and onCmdResponse fills in the fields.
		if (MallContext.getInstance().mDeliveryAddress == null) {
			sendDataCheckAddress();
		} else {
			if (MallContext.getInstance().mDeliveryAddress.getDeliveryAddressId() == null) {
				sendDataCheckAddress();
			} else {
				isHaveGoodsAddress = true;
				mDeliveryAddress = MallContext.getInstance().mDeliveryAddress;

				tv_goods_person_name.setText("收货人：" + mDeliveryAddress.getConsignee());
				tv_goods_person_phone.setText("" + mDeliveryAddress.getContactNumber().toString());
				tv_goods_person_address.setText("收货地址：" + mDeliveryAddress.getProvince() + mDeliveryAddress.getCity()
						+ mDeliveryAddress.getArea() + mDeliveryAddress.getStreet()
						+ mDeliveryAddress.getDetailDeliveryAddress());
			}
		}
		// Runs after the address branch, so the equipment id is shown only while mDeliveryAddress
		// is still null.
		initData();
	}

	private void sendDataCheckAddress() {
		RequestDeliveryAddressListCmd mRequestDeliveryAddressListCmd = new RequestDeliveryAddressListCmd();
		// The shared command object gets a new bean before each send, so the bean set last is the
		// one the process receives.
		data.setDataBean(mRequestDeliveryAddressListCmd);
		getDeliveryAddressListProcess.processOutputCommand(data);
	}

	/**
	 * send data get the list goods at cart
	 */
	private void sendDataGetGoodsListInCart() {
		RequestGoodsListInCartCmd mRequestGoodsListInCartCmd = new RequestGoodsListInCartCmd("720");
		data.setDataBean(mRequestGoodsListInCartCmd);
		getGoodsListInCartProcess.processOutputCommand(data);
	}

	/**
	 * pay goods money
	 * 
	 * @param delivery_address_Id
	 */
	private void sendDataPayMoney(String delivery_address_Id) {
		if (!isHaveGoodsAddress) {
			showBuider("提示", "请先设置收货地址", GOODS_ADDRESS, GOODS_ADDRESS);
		}

		// At least one courier must be checked; the tip dialog opened by the submit click is
		// closed before this message.
		if (!cb_goods_express_ems.isChecked() && !cb_goods_express_yuantong.isChecked()) {
			dismissTipsDialogs();
			showBuider("请选择快递方式");
		} else {
			String express_method;
			// A missing invoice name is sent as an empty string.
			bill_name = bill_name != null ? bill_name : "";
			express_method = null;
			// EMS wins if both were checked, though onClick keeps the two boxes exclusive.
			if (cb_goods_express_ems.isChecked()) {
				express_method = "EMS";
			} else if (cb_goods_express_yuantong.isChecked()) {
				express_method = "圆通速递";
			}
			String feedback_contentStr = feedback_content.getText().toString().trim();

			// The balance request carries goodsList, the address id, courier, trimmed note and
			// invoice name; its reply arrives in onCmdResponse under the balance event code.
			RequestBalanceGoodsCmd mRequestBalanceGoodsCmd = new RequestBalanceGoodsCmd(goodsList, delivery_address_Id,
					express_method, feedback_contentStr, bill_name);
			data.setDataBean(mRequestBalanceGoodsCmd);
			mBalanceGoodsProcess.processOutputCommand(data);
		}

	}

	@Override
	public void doSthNext(int nextWhat) {
		// Receives the code given to showBuider and opens the matching screen.
		switch (nextWhat) {
		case GOODS_ADDRESS:
			activityUtil.jumpTo(GoodsAddAddressActivity.class);
			break;

		case BILL_INFO:
			toGetBill();
			break;
		}
	}

	private void sendDataPayGoodsOrderStatus(String payMothod) {
		// Uses goodsOrderNo from the last successful balance response.
		RequestPayGoodsOrderCmd mRequestPayGoodsOrderCmd = new RequestPayGoodsOrderCmd(goodsOrderNo, payMothod);
		data.setDataBean(mRequestPayGoodsOrderCmd);
		mPayMoneyGoodsProcess.processOutputCommand(data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_go_back:
			finish();
			break;

		case R.id.rl_goods_person_detail:
			// With an address, open the address screen; otherwise open the add-address screen.
			if (mDeliveryAddress != null) {
				IntentUtils.startActivity(this, GoodsAddressActivity.class);
			} else {
				IntentUtils.startActivity(this, GoodsAddAddressActivity.class);
			}

			break;

		case R.id.rl_goods_bill:
			toGetBill();
			break;

		case R.id.cb_goods_express_ems:
			// A CheckBox toggles itself before its click listener runs, so setting both boxes here
			// makes them act as a radio pair: tapping a checked box leaves it checked.
			cb_goods_express_ems.setChecked(true);
			cb_goods_express_yuantong.setChecked(false);
			break;

		case R.id.cb_goods_express_yuantong:
			cb_goods_express_yuantong.setChecked(true);
			cb_goods_express_ems.setChecked(false);
			break;

		case R.id.btn_goods_cart_buy_ok:
			// Submission needs an address; the tip shown here is dismissed in sendDataPayMoney or
			// in onCmdResponse.
			if (mDeliveryAddress != null) {
				showTipsDialogs("提示", "正在提交订单");
				sendDataPayMoney(mDeliveryAddress.getDeliveryAddressId());
			} else {
				ToastUtils.show(mContext, "请先添加收货地址");
				IntentUtils.startActivity(this, GoodsAddAddressActivity.class);
			}

			break;
		}
	}

	private void toGetBill() {
		Intent intent = new Intent(this, GoodsBillActivity.class);
		startActivityForResult(intent, 222);
	}

	private void showSinChosDia() {
		// Only one method is listed, so yourChose can only become 0.
		final String[] mList = { "支付宝" };

		yourChose = 0;

		sinChosDia = new AlertDialog.Builder(mContext);
		// Title shows the unrounded float priceAll, unlike the two-decimal labels.
		sinChosDia.setTitle("付款确认 ￥ " + priceAll);

		sinChosDia.setSingleChoiceItems(mList, 0, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				yourChose = which;
			}

		});

		sinChosDia.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Each listed index sends the same pay request with goodsOrderNo.
				if (yourChose != -1) {
					switch (yourChose) {
					case 0:
						showTipsDialogs("提示", "正在确认订单");
						sendDataPayGoodsOrderStatus("Alipay");
						break;
					case 1:
						showTipsDialogs("提示", "正在确认订单");
						sendDataPayGoodsOrderStatus("Alipay");
						break;
					case 2:
						showTipsDialogs("提示", "正在确认订单");
						sendDataPayGoodsOrderStatus("Alipay");
						break;
					case 3:
						showTipsDialogs("提示", "正在确认订单");
						sendDataPayGoodsOrderStatus("Alipay");
						break;
					default:
						break;
					}
				}
			}
		});

		sinChosDia.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (yourChose != -1) {
				}
				dialog.dismiss();

				// Cancel leaves for the order list and finishes this screen; the order was already
				// submitted by the balance request.
				IntentUtils.startActivityAndFinish(GoodsPayMoneyActivity.this, MyShopOrderActivity.class);
			}
		});

		final AlertDialog alertDialog = sinChosDia.create();
		// The dialog stays open until one of its two buttons is pressed.
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// swallow the back key so the dialog cannot be dismissed with it
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}

			}
		});
		alertDialog.show();
	}

	@Override
	public void onCmdResponse(CommandData cmd) {
		// Every response closes the tip dialog. Code 1 is treated as success and 0 as an error,
		// and within each the event code selects the handler.
		super.onCmdResponse(cmd);

		dismissTipsDialogs();

		if (cmd != null && cmd.getDataBean() != null) {
			dismissTipsDialogs();
			// Cast to the common base type only to read the code; each branch below casts again to
			// its own response type.
			BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();

			if (response.getCode() == 1) {

				if (cmd.getEventCode().equals("boring_person_request_delivery_address_list")) {

					mResponseDeliveryAddressListCmd = (ResponseDeliveryAddressListCmd) cmd.getDataBean();

					if (mResponseDeliveryAddressListCmd.getCode() == 1) {
						uiHandler.post(new Runnable() {

							@Override
							public void run() {

								if (mResponseDeliveryAddressListCmd != null) {
									if (mResponseDeliveryAddressListCmd.getMsg() != null
											&& mResponseDeliveryAddressListCmd.getMsg().size() > 0) {

										int size = mResponseDeliveryAddressListCmd.getMsg().size();
										// The outer check already requires size > 0, so this is
										// always true here.
										isHaveGoodsAddress = (size == 0) ? false : true;
										// use the default address, otherwise the last one
										for (int i = 0; i < size; i++) {
											// First address flagged "1" wins; otherwise the last
											// one is taken. Example: flags "0","1","0" pick index
											// 1, while "0","0","0" pick index 2.
											boolean isDefault = mResponseDeliveryAddressListCmd.getMsg().get(i)
													.getIsDefault().equals("1") ? true : false;
											if (isDefault) {
												mDeliveryAddress = mResponseDeliveryAddressListCmd.getMsg().get(i);
												break;
											} else if (i == size - 1) {
												mDeliveryAddress = mResponseDeliveryAddressListCmd.getMsg().get(i);
												break;
											}
										}
										// Cached so the next onResume uses this address instead of
										// requesting the list again.
										MallContext.getInstance().mDeliveryAddress = mDeliveryAddress;

										tv_goods_person_name.setText("收货人：" + mDeliveryAddress.getConsignee());
										tv_goods_person_phone.setText("" + mDeliveryAddress.getContactNumber().toString());
										tv_goods_person_address.setText("收货地址：" + mDeliveryAddress.getProvince()
												+ mDeliveryAddress.getCity() + mDeliveryAddress.getArea()
												+ mDeliveryAddress.getStreet()
												+ mDeliveryAddress.getDetailDeliveryAddress());
									} else {
										BuilderUtil.showOK(mContext, "提示！", "对不起，当前暂无收货地址");
									}

								} else {
									BuilderUtil.showOK(mContext, "提示！", "对不起，当前暂无收货地址");
								}
							}
						});
					}
				}
				if (cmd.getEventCode().equals("boring_person_request_balance_goods")
						&& cmd.getDataBean() != null) {

					final ResponseBalanceGoodsCmd mResponseBalanceGoodsCmd = (ResponseBalanceGoodsCmd) cmd.getDataBean();

					if (mResponseBalanceGoodsCmd.getCode() == 1) {
						OrderInfo orderInfo = mResponseBalanceGoodsCmd.getMsg();
						// Kept for sendDataPayGoodsOrderStatus; the order number is the only value
						// this handler keeps from the order info.
						goodsOrderNo = orderInfo.getOrderNo();
						orderInfo.getPaid();
						ToastUtils.show(mContext, "提交订单成功");

						uiHandler.post(new Runnable() {

							@Override
							public void run() {
								// The submit button is disabled so the same goods cannot be
								// submitted again; the dialog then offers pay or cancel.
								btn_goods_cart_buy_ok.setEnabled(false);
								showSinChosDia();
							}
						});
					}

				}

				// On success the response message is a URL, passed on by topayMoney.
				if (cmd.getEventCode().equals("boring_pay_person_request_money_balance_goods")
						&& cmd.getDataBean() != null) {
					final ResponsePayGoodsOrderCmd mResponsePayGoodsOrderCmd = (ResponsePayGoodsOrderCmd) cmd
							.getDataBean();
					if (mResponsePayGoodsOrderCmd.getCode() == 1) {

						uiHandler.post(new Runnable() {

							@Override
							public void run() {
								topayMoney(mResponsePayGoodsOrderCmd);

							}
						});
					}
				}

			} else if (response.getCode() == 0) {

				// For code 0 the bean is cast to ResponseExceptionCmd, and its message is shown in
				// a dialog on the UI thread.
				if (cmd.getEventCode().equals("boring_person_request_balance_goods")) {
					mResponseExceptionCmd = (ResponseExceptionCmd) response;
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							showBuider("" + mResponseExceptionCmd.getMsg());
						}
					});
				}

				if (cmd.getEventCode().equals("boring_pay_person_request_money_balance_goods")) {
					mResponseExcepCmd = (ResponseExceptionCmd) response;
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							showBuider("" + mResponseExcepCmd.getMsg());
						}
					});
				}

			}

		}

	}

	/**
	 * Opens the payment screen with the URL from the pay response under the key "pay_url".
	 */
	private void topayMoney(final ResponsePayGoodsOrderCmd mResponsePayGoodsOrderCmd) {
		Intent intent = new Intent();
		intent.setClass(this, AliPayMoneyActivity.class);
		// 创建Bundle对象
		Bundle bundle = new Bundle();
		// 装入数据
		bundle.putString("pay_url", mResponsePayGoodsOrderCmd.getMsg());
		// 把Bundle塞入Intent里面
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press, not a key repeat, goes to the home screen instead of finishing
		// this one; other keys return false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			activityUtil.jumpTo(MainHomeActivity.class);
			return true;
		}
		return false;
	}
}
