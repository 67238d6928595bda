/*
 * Shows one shop order in two tabs, its status history and its goods details, and lets the user
 * cancel, pay for, or ask about returns on that order. onResume and the tab clicks call refreshUI,
 * which styles the chosen tab and sends either a status or a details request through the matching
 * process object. Replies come back through onCmdResponse. It stores the result in a field and
 * posts a message to mHandler, which fills the adapters and views. The bottom bar's action depends
 * on lastStatus, which is set from the newest status entry. A successful cancel finishes the
 * activity, and a successful pay request opens AliPayMoneyActivity with the returned URL.
 */
package cn.cydevo.activities.goods;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.cydevo.adapters.GoodsOrderDetailListAdapter;
import cn.cydevo.adapters.GoodsOrderStatusListAdapter;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.GoodsOrderDetail;
import cn.cydevo.bean.data.MallOrderDetailGoods;
import cn.cydevo.bean.data.MallOrderDetailStatus;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.goods.ResponseCancleMallOrderCmd;
import cn.cydevo.bean.in.goods.ResponseMallOrderDetailsCmd;
import cn.cydevo.bean.in.goods.ResponseMallOrderStatusCmd;
import cn.cydevo.bean.in.goods.ResponsePayGoodsOrderCmd;
import cn.cydevo.bean.out.goods.RequestMallOrderDetailsCmd;
import cn.cydevo.bean.out.goods.RequestMallOrderStatusCmd;
import cn.cydevo.bean.out.goods.RequestPayGoodsOrderCmd;
import cn.cydevo.process.CancelMallOrderProcess;
import cn.cydevo.process.GetMallOrderDetailsProcess;
import cn.cydevo.process.GetMallOrderStatusProcess;
import cn.cydevo.process.PayMoneyGoodsProcess;
import cn.cydevo.utils.DisplayUtil;
import cn.cydevo.utils.IntentUtils;
import cn.cydevo.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

public class GoodsOrderInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Starts true, so the first onResume opens the status tab and requests the status list before
	 * any details.
	 */
	private boolean isShowOrderStatus = true; // 是否显示商品订单状态
	private String orderNo;
	/**
	 * Read from the launching intent and used only in the payment dialog title; the float of the
	 * same name in initOrderDetail is a separate local.
	 */
	private String totalPrice;
	private ViewSwitcher switcher;
	private TextView goodsOrderStatus, goodsOrderDetail;

	private ListView lvGoodsOrderStatus;
	private ListView lvGoodsOrder;
	// 订单详情相关
	private TextView tvGoodsOrderNo;
	private TextView tvGoodsOrderFreightValue, tvGoodsOrderTotalPrice;// 运费，总价
	private TextView tvGoodsDeliveryInfo;// 送货信息

	private TextView tvCallService, tvCancelOrder;// 联系客服,取消订单
	private GoodsOrderDetail orderDetail = null;
	private GoodsOrderDetailListAdapter orderDetailAdapter = null;
	private GoodsOrderStatusListAdapter orderStatusAdapter = null;
	/**
	 * Two fixed decimals with at least one integer digit, so 33 formats as "33.00" and 0.5 as
	 * "0.50".
	 */
	private DecimalFormat fnum = null;

	private CancelMallOrderProcess mCancelMallOrderProcess; // 取消訂單
	private GetMallOrderDetailsProcess mGetMallOrderDetailsProcess;// 商品詳情
	private GetMallOrderStatusProcess mGetMallOrderStatusProcess; // 訂單狀態
	private PayMoneyGoodsProcess mPayMoneyGoodsProcess; // 支付

	/**
	 * Replaced wholesale by each successful status reply rather than appended to, so the list
	 * always mirrors the last response.
	 */
	private List<MallOrderDetailStatus> orderDetailStatus = new ArrayList<MallOrderDetailStatus>();
	/**
	 * Empty until a status reply arrives, so a bottom-bar tap on the status tab before then
	 * matches none of the named statuses and shows the returns message.
	 */
	private String lastStatus = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_order_info);
		orderNo = getIntent().getStringExtra("orderNo");
		totalPrice = getIntent().getStringExtra("totalPrice");
		fnum = new DecimalFormat("##0.00");
		// Neither step sends a request; the first request waits for onResume, by which time both
		// views and processes exist.
		initView();
		initResponse();
	}

	private void initResponse() {
		// Each process comes from getInstance, is initialised with the context, and gets this
		// activity as its response listener, which is what routes replies into onCmdResponse.
		mGetMallOrderDetailsProcess = (GetMallOrderDetailsProcess) GetMallOrderDetailsProcess.getInstance().init(mContext);
		mGetMallOrderDetailsProcess.setCommandResponseListener(this);

		mGetMallOrderStatusProcess = (GetMallOrderStatusProcess) GetMallOrderStatusProcess.getInstance().init(mContext);
		mGetMallOrderStatusProcess.setCommandResponseListener(this);

		mCancelMallOrderProcess = (CancelMallOrderProcess) CancelMallOrderProcess.getInstance().init(mContext);
		mCancelMallOrderProcess.setCommandResponseListener(this);

		mPayMoneyGoodsProcess = (PayMoneyGoodsProcess) PayMoneyGoodsProcess.getInstance().init(mContext);
		mPayMoneyGoodsProcess.setCommandResponseListener(this);
	}

	private void initView() {
		findViewById(R.id.img_back).setOnClickListener(this);

		switcher = (ViewSwitcher) findViewById(R.id.goods_order_switch);
		goodsOrderStatus = (TextView) findViewById(R.id.goods_order_status);
		goodsOrderDetail = (TextView) findViewById(R.id.goods_order_detail);
		lvGoodsOrderStatus = (ListView) findViewById(R.id.lv_goods_order_status);
		lvGoodsOrderStatus.setAdapter(orderStatusAdapter = new GoodsOrderStatusListAdapter(this));

		tvGoodsOrderNo = (TextView) findViewById(R.id.tv_goods_order_no);
		tvGoodsOrderFreightValue = (TextView) findViewById(R.id.tv_goods_order_freight_value);
		tvGoodsOrderTotalPrice = (TextView) findViewById(R.id.tv_goods_order_total_price);
		tvGoodsDeliveryInfo = (TextView) findViewById(R.id.tv_goods_delivery_info);

		lvGoodsOrder = (ListView) findViewById(R.id.lv_goods_order_);
		lvGoodsOrder.setAdapter(orderDetailAdapter = new GoodsOrderDetailListAdapter(this));

		tvCallService = (TextView) findViewById(R.id.tv_call_service);
		tvCancelOrder = (TextView) findViewById(R.id.tv_cancel_order);
		LinearLayout lytBottom = (LinearLayout) findViewById(R.id.lyt_bottom_);

		lytBottom.setOnClickListener(this);
		goodsOrderStatus.setOnClickListener(this);
		goodsOrderDetail.setOnClickListener(this);
		tvGoodsOrderNo.setText("订单号:" + orderNo);
	}

	/**
	 * 
	 * @Title: sendDataMallOrderDatail
	 * @说明: 请求商城订单详情
	 */
	private void sendDataMallOrderDatail() {
		RequestMallOrderDetailsCmd mRequestMallOrderDetailsCmd = new RequestMallOrderDetailsCmd(orderNo);
		// The same inherited data holder is reused for every request, and its bean is overwritten
		// before each send.
		data.setDataBean(mRequestMallOrderDetailsCmd);
		mGetMallOrderDetailsProcess.processOutputCommand(data);
	}

	/**
	 * 
	 * @Title: sendDataCheckGoodsOrderStatus
	 * @说明: 请求查看商城订单状态
	 */
	private void sendDataCheckGoodsOrderStatus() {
		RequestMallOrderStatusCmd mRequestMallOrderStatusCmd = new RequestMallOrderStatusCmd(orderNo);
		data.setDataBean(mRequestMallOrderStatusCmd);
		mGetMallOrderStatusProcess.processOutputCommand(data);
	}

	/**
	 * 
	 * @Title: sendDataCancleGoodsOrderStatus
	 * @说明: 请求取消商品订单
	 */
	private void sendDataCancleGoodsOrderStatus() {
		// Cancel passes the order number through a setter and sends a null command, unlike the
		// other requests, which wrap a request bean in data.
		mCancelMallOrderProcess.setOrderNo(orderNo);
		mCancelMallOrderProcess.processOutputCommand(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Running on every resume re-fetches the current tab, so returning from the payment screen
		// shows updated data.
		refreshUI();
	}

	/**
	 * 
	 * @Title: refreshUI
	 * @说明: 切换订单状态/订单详情页并请求对应数据
	 */
	private void refreshUI() {
		// Highlights the chosen tab in blue with light text and greys the other one. It also swaps
		// which bottom label is visible, cancel on the status tab and call-service on the details
		// tab.
		if (isShowOrderStatus) {
			goodsOrderStatus.setBackgroundColor(Color.rgb(38, 154, 188));
			goodsOrderStatus.setTextColor(Color.rgb(246, 246, 246));
			goodsOrderDetail.setBackgroundColor(Color.rgb(128, 128, 128));
			goodsOrderDetail.setTextColor(Color.rgb(0, 0, 0));
			switcher.setDisplayedChild(0);
			tvCancelOrder.setVisibility(View.VISIBLE);
			tvCallService.setVisibility(View.GONE);
			sendDataCheckGoodsOrderStatus();
		} else {
			goodsOrderDetail.setBackgroundColor(Color.rgb(38, 154, 188));
			goodsOrderDetail.setTextColor(Color.rgb(246, 246, 246));
			goodsOrderStatus.setBackgroundColor(Color.rgb(128, 128, 128));
			goodsOrderStatus.setTextColor(Color.rgb(0, 0, 0));
			switcher.setDisplayedChild(1);
			tvCancelOrder.setVisibility(View.GONE);
			tvCallService.setVisibility(View.VISIBLE);
			sendDataMallOrderDatail();
		}
	}

	/**
	 * Messages 0, 1 and 2 are sent from onCmdResponse after a field has been stored, so view
	 * updates run on the thread that created this handler rather than the reply thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:// 获取商品详情
				initOrderDetail();
				break;
			case 1:// 显示订单状态
				// The adapter receives the list that the reply just stored in orderDetailStatus.
				orderStatusAdapter.setListData(orderDetailStatus);
				orderStatusAdapter.notifyDataSetChanged();
				// Must run after the list is set, because it reads the last entry to decide the
				// bottom action.
				refreshOrderActionStatus();
				break;
			case 2:
				finish();
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.goods_order_status:
			isShowOrderStatus = true;
			refreshUI();
			break;
		case R.id.goods_order_detail:
			isShowOrderStatus = false;
			refreshUI();
			break;
		case R.id.lyt_bottom_:
			// On the status tab, the action depends on the last status. "pay" (labelled 退货) or
			// "ordered" sends a cancel, "notPay" opens the payment dialog, "cancel" does nothing,
			// and any other status shows the returns message.
			if (isShowOrderStatus) {// 是否是取消订单
				if (lastStatus.equals("pay") || lastStatus.equals("ordered")) { // 已支付/已下单--取消订单
					sendDataCancleGoodsOrderStatus();
				} else if (lastStatus.equals("notPay")) {
					showSinChosDia(); //支付
				} else if (lastStatus.equals("cancel")) {
				} else {
					showBuider("退货请联系客服人员。");
				}
			} else {// 联系客服
				// The details tab shows only the call-service label, so a tap there starts a call
				// intent to the fixed service number instead of acting on the order.
				Intent intent = new Intent();
				intent.setAction("android.intent.action.CALL");
				intent.setData(Uri.parse("tel:4001234567"));
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @Title: sendDataPayGoodsOrderStatus
	 * @说明: 发送支付商品的请求
	 */
	private void sendDataPayGoodsOrderStatus(String payMothod) {
		RequestPayGoodsOrderCmd mRequestPayGoodsOrderCmd = new RequestPayGoodsOrderCmd(orderNo, payMothod);
		data.setDataBean(mRequestPayGoodsOrderCmd);
		mPayMoneyGoodsProcess.processOutputCommand(data);
	}

	private AlertDialog.Builder sinChosDia;
	private int yourChose;// 来标识选择了哪一个列表

	/**
	 * 
	 * @Title: showSinChosDia
	 * @说明: 显示支付方式选择对话框
	 */
	private void showSinChosDia() {
		// Only one payment option is offered, and the preselected index 0 matches it.
		String[] mList = { "支付宝" };
		// Reset on every showing so a stale choice from an earlier dialog cannot carry over.
		yourChose = 0;
		sinChosDia = new AlertDialog.Builder(mContext);
		sinChosDia.setTitle("付款确认 ￥ " + totalPrice);
		sinChosDia.setSingleChoiceItems(mList, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				yourChose = which;
			}
		});
		sinChosDia.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// With a single item, which is always 0 here, so confirm shows the progress tip
				// and sends an "Alipay" pay request. The tip is dismissed when any reply reaches
				// onCmdResponse.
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
			public void onClick(DialogInterface dialog, int which) {
				if (yourChose != -1) {
				}
				// Cancelling payment leaves this screen and goes to MyShopOrderActivity through
				// IntentUtils.startActivityAndFinish.
				dialog.dismiss();
				IntentUtils.startActivityAndFinish(GoodsOrderInfoActivity.this,MyShopOrderActivity.class); 
			}
		});
		AlertDialog alertDialog=sinChosDia.create();
		// Consuming the back key means the dialog closes only through its two buttons. Every other
		// key returns false and is handled normally.
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK){
					return true;
				}else{
					return false; //默认返回 false
					}
			}
		});
		alertDialog.show();
	}

	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		// Any reply first closes the progress tip, even one that is then ignored.
		dismissTipsDialogs();
		if (cmd != null && cmd.getDataBean() != null) {
			BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
			// Only replies with code 1 are acted on. A reply whose event code matches no branch is
			// dropped.
			if (response.getCode() == 1) {
				// The event code tells which of the four processes answered, and each branch casts
				// the bean to that reply's type.
				if (cmd.getEventCode().equals("boring_person_request_mall_order_details")) {
					if (cmd.getDataBean() != null) {
						ResponseMallOrderDetailsCmd mResponseMallOrderDetailsCmd = (ResponseMallOrderDetailsCmd) cmd
								.getDataBean();
						if (mResponseMallOrderDetailsCmd.getCode() == 1) {
							orderDetail = mResponseMallOrderDetailsCmd.getMsg();
							mHandler.sendEmptyMessage(0);
						}
					}
				} else if (cmd.getEventCode().equals("boring_person_request_mall_order_status")) {
					if (cmd.getDataBean() != null) {
						ResponseMallOrderStatusCmd mResponseMallOrderStatusCmd = (ResponseMallOrderStatusCmd) cmd
								.getDataBean();
						if (mResponseMallOrderStatusCmd.getCode() == 1) {
							orderDetailStatus = mResponseMallOrderStatusCmd.getMsg();
							mHandler.sendEmptyMessage(1);
						}
					}
				} else if (cmd.getEventCode().equals("boring_person_request_cancel_mall_order")) {// 取消订单
					if (cmd.getDataBean() != null) {
						ResponseCancleMallOrderCmd mResponseCancleMallOrderCmd = (ResponseCancleMallOrderCmd) cmd
								.getDataBean();
						if (mResponseCancleMallOrderCmd.getCode() == 1) {
							ToastUtils.show(mContext, "订单已取消成功");
							// Message 2 finishes the activity, so the user returns to the previous
							// screen after the toast.
							mHandler.sendEmptyMessage(2);
						}
					}
				} else if (cmd.getEventCode().equals("boring_pay_person_request_money_balance_goods")) {// 支付
					if (cmd.getDataBean() != null) {
						final ResponsePayGoodsOrderCmd mResponsePayGoodsOrderCmd = (ResponsePayGoodsOrderCmd) cmd
								.getDataBean();
						if (mResponsePayGoodsOrderCmd.getCode() == 1) {
							// Starting the payment activity is posted to uiHandler so it runs
							// through that handler, not directly in this callback.
							uiHandler.post(new Runnable() {

								@Override
								public void run() {
									topayMoney(mResponsePayGoodsOrderCmd);
								}
							});
						}
					}
				}
			}
		}
	}

	// 去付款
	private void topayMoney(ResponsePayGoodsOrderCmd mResponsePayGoodsOrderCmd) {
		Intent intent = new Intent();
		intent.setClass(this, AliPayMoneyActivity.class);
		Bundle bundle = new Bundle();
		// The reply's msg is passed on as "pay_url" for AliPayMoneyActivity to open.
		bundle.putString("pay_url", mResponsePayGoodsOrderCmd.getMsg());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 
	 * @Title: initOrderDetail
	 * @说明: 显示订单详情
	 */
	public void initOrderDetail() {
		if (orderDetail != null) {
			// Sizes the list to show every row without scrolling, at 50dp per item converted by
			// DisplayUtil.dip2px. Three goods, for example, give a height of three such rows.
			android.view.ViewGroup.LayoutParams params = lvGoodsOrder.getLayoutParams();
			params.height = orderDetail.getGoodsList().size() * DisplayUtil.dip2px(this, 50);
			lvGoodsOrder.setLayoutParams(params);
			orderDetailAdapter.setListData(orderDetail.getGoodsList());
			orderDetailAdapter.notifyDataSetChanged();
			tvGoodsOrderFreightValue.setText("￥" + orderDetail.getFreight());
			StringBuffer strBuffer = new StringBuffer("");
			// The lines are joined with br tags and rendered by Html.fromHtml, so each field
			// appears on its own line.
			strBuffer.append("收货人:" + orderDetail.getConsignee());
			strBuffer.append("<br/>");
			strBuffer.append("电话号码:" + orderDetail.getContactNumber());
			strBuffer.append("<br/>");
			strBuffer.append("送货地址:" + orderDetail.getDeliveryInfo());
			strBuffer.append("<br/>");
			strBuffer.append("支付方式:" + orderDetail.getPayment());
			strBuffer.append("<br/>");
			strBuffer.append("配送方式:" + orderDetail.getExpress());
			strBuffer.append("<br/>");
			strBuffer.append("备注:" + orderDetail.getRemarks());
			tvGoodsDeliveryInfo.setText(Html.fromHtml(strBuffer.toString()));
			// Sums price times quantity for each item, then adds freight. For example, items at
			// 12.5×2 and 3×1 plus freight "5" give 25+3+5=33, shown as "￥ 33.00".
			float totalPrice = 0;
			for (int i = 0; i < orderDetail.getGoodsList().size(); i++) {
				MallOrderDetailGoods mallOrderDetail = orderDetail.getGoodsList().get(i);
				float price = mallOrderDetail.getPrice();
				float num = mallOrderDetail.getGoodsNums();
				totalPrice += price * num;
			}
			// Freight is a string. If it does not parse, the exception is caught before setText,
			// so the total label keeps its previous text while the other fields are already
			// filled.
			try {
				totalPrice += Float.valueOf(orderDetail.getFreight());
				tvGoodsOrderTotalPrice.setText("￥ " + fnum.format(totalPrice));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 刷新状态
	 * 
	 * @Title: refreshOrderActionStatus
	 */
	private void refreshOrderActionStatus() {
		tvCancelOrder.setVisibility(View.VISIBLE);
		// The newest status is taken to be the last entry in the list.
		MallOrderDetailStatus orderStatus = orderDetailStatus.get(orderDetailStatus.size() - 1);
		lastStatus = orderStatus.getStatusTitle();
		// "ordered" offers cancel and "notPay" offers payment, matching the branches in onClick
		// that send a cancel or open the payment dialog.
		if (lastStatus.equals("ordered")) {// 取消订单
			tvCancelOrder.setText("取消订单");
		} else if (lastStatus.equals("notPay")) {// 支付
			tvCancelOrder.setText("支付");
		} else if (lastStatus.equals("cancel") || lastStatus.equals("check") || lastStatus.equals("isCheck")
				|| lastStatus.equals("noCheck")) {
			// For cancel and the three check statuses the label is hidden but keeps its space. The
			// bottom bar itself still takes taps and handles them by lastStatus in onClick.
			tvCancelOrder.setVisibility(View.INVISIBLE);
		} else { // 退货
			// Any other status, such as "pay", is labelled as a return.
			tvCancelOrder.setText("退货");
		}
	}
}
