/*
 * Lists the user's mall orders and opens the detail page for a tapped order. onCreate finds the
 * views, sets the listeners, registers this activity as the response listener on six shared
 * process objects, and binds the adapter to an empty list. Every onResume sends the order-list
 * request. onCmdResponse then picks out a successful order-list reply and, through uiHandler,
 * either puts the returned orders into the adapter or shows a no-orders dialog. Tapping a row
 * opens GoodsOrderInfoActivity with that order's number and total price.
 */
package cn.cydevo.activities.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.cydevo.activities.MainHomeActivity;
import cn.cydevo.adapters.MyShopOrderAdapter;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.MallOrderItem;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.goods.ResponseMallOrderListCmd;
import cn.cydevo.process.BalanceGoodsProcess;
import cn.cydevo.process.CancelMallOrderProcess;
import cn.cydevo.process.GetMallOrderDetailsProcess;
import cn.cydevo.process.GetMallOrderListProcess;
import cn.cydevo.process.GetMallOrderStatusProcess;
import cn.cydevo.process.PayMoneyGoodsProcess;
import cn.cydevo.utils.MLog;

import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

/**
 * 我的商城订单。
 */
public class MyShopOrderActivity extends BaseActivity implements
		AdapterView.OnItemClickListener ,View.OnClickListener{
	private ListView lv_my_shop_order;
	private MyShopOrderAdapter mShopOrderAdapter;
	/**
	 * Backs the adapter and is what onItemClick indexes by row position. It starts as an empty
	 * list in iniData and is replaced only by a non-empty server list.
	 */
	private List<MallOrderItem> MallOrderStatusAll;
	private ImageView btn_go_back;
	
	/** 余额支付*/
	private BalanceGoodsProcess mBalanceGoodsProcess;
	/** 订单详情*/
	private GetMallOrderDetailsProcess mGetMallOrderDetailsProcess;
	/** 订单状态查询*/
	private GetMallOrderStatusProcess mGetMallOrderStatusProcess;
	/** 订单列表信息*/
	private GetMallOrderListProcess mGetMallOrderListProcess;
	/** 取消订单*/
	private CancelMallOrderProcess mCancelMallOrderProcess;
	/** 去付款*/
	private PayMoneyGoodsProcess mPayMoneyGoodsProcess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_shop_order);
		// This order matters: initListener needs the views found by initView, and iniData must
		// create mShopOrderAdapter before any list response arrives, because the response handler
		// writes into it.
		initView();
		initListener();
		initResponse();
		iniData();
	}

	/**
	 * 初始化cmd
	 */
	private void initResponse() {
		// Each process is a shared instance from getInstance, so init is given this context each
		// time. The cast is needed because init returns a wider type. Registering this activity
		// routes every process's replies into onCmdResponse.
		mBalanceGoodsProcess = (BalanceGoodsProcess) BalanceGoodsProcess.getInstance().init(mContext);
		mBalanceGoodsProcess.setCommandResponseListener(this);
		mGetMallOrderDetailsProcess = (GetMallOrderDetailsProcess) GetMallOrderDetailsProcess.getInstance().init(mContext);
		mGetMallOrderDetailsProcess.setCommandResponseListener(this);
		mGetMallOrderStatusProcess = (GetMallOrderStatusProcess) GetMallOrderStatusProcess.getInstance().init(mContext);
		mGetMallOrderStatusProcess.setCommandResponseListener(this);
		mGetMallOrderListProcess = (GetMallOrderListProcess) GetMallOrderListProcess.getInstance().init(mContext);
		mGetMallOrderListProcess.setCommandResponseListener(this);
		mCancelMallOrderProcess = (CancelMallOrderProcess) CancelMallOrderProcess.getInstance().init(mContext);
		mCancelMallOrderProcess.setCommandResponseListener(this);
		mPayMoneyGoodsProcess = (PayMoneyGoodsProcess) PayMoneyGoodsProcess.getInstance().init(mContext);
		mPayMoneyGoodsProcess.setCommandResponseListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The request is sent on every resume, so coming back from an order's detail page reloads
		// the list.
		sendDataCheckGoodsOrderList();
	}

	
	/** 余额支付的发送内容*/
	private void sendDataBanlance() {
		
	}
	private void sendDataMallOrderDatail() {
		
	}
	private void sendDataCheckGoodsOrderStatus() {
		
	}
	private void sendDataCancleGoodsOrderStatus() {
		
	}
	private void sendDataPayGoodsOrderStatus() {
		
	}

	/** 订单列表信息*/
	private void sendDataCheckGoodsOrderList() {
		// The list request is sent with no data bean from this activity.
		mGetMallOrderListProcess.processOutputCommand(null);
	}
	private void initView() {
		lv_my_shop_order = (ListView) findViewById(R.id.lv_my_shop_order);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
	}

	private void initListener() {
		lv_my_shop_order.setOnItemClickListener(this);
		btn_go_back.setOnClickListener(this);
	}

	private void iniData() {
		MallOrderStatusAll = new ArrayList<MallOrderItem>();
		mShopOrderAdapter = new MyShopOrderAdapter(mContext, MallOrderStatusAll);
		lv_my_shop_order.setAdapter(mShopOrderAdapter);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Rows are opened only when the list has entries.
		if(MallOrderStatusAll != null && MallOrderStatusAll.size() > 0){
			// 选中的订单
			MallOrderItem mallOrder = MallOrderStatusAll.get(position) ;
			// 订单详情
			Intent intent = new Intent(this, GoodsOrderInfoActivity.class);
			// The order number and total price go to the detail page under the keys "orderNo" and
			// "totalPrice".
			intent.putExtra("orderNo", mallOrder.getOrderNo());
			intent.putExtra("totalPrice", mallOrder.getTotalPrice());
			
			activityUtil.jumpTo(intent);
				
		}
		
	}
	/**
	 * 页面的点击事件,跳转事件等
	 */
	@Override
	public void onClick(View v) {
		// Of these ids, initListener registers this listener only on btn_go_back.
		switch (v.getId()) {
		case R.id.btn_go_back:
			// Returns to MainHomeActivity through activityUtil instead of calling finish.
			activityUtil.jumpBackTo(MainHomeActivity.class);
			break;
		case R.id.btn_goods_pay_money_order:
			sendDataBanlance();
			break;
		case R.id.btn_check_goods_pay_money_order:
			sendDataMallOrderDatail() ;
			break ;
		case R.id.btn_goods_pay_money_order_status:
			sendDataCheckGoodsOrderStatus();
			break ;
		case R.id.btn_goods_pay_money_order_list:
			sendDataCheckGoodsOrderList();
			break;
		case R.id.btn_cancle_goods_pay_money_order:
			sendDataCancleGoodsOrderStatus();
			break ;
		case R.id.btn_pay_money_goods_order:
			sendDataPayGoodsOrderStatus();
			break ;
		default:
			break;
		}
	}
	
	
	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd); 
		if(cmd == null || cmd.getDataBean() == null){
			return ;
		}
		// Pending tips dialogs are closed only for replies that carry a data bean.
		dismissTipsDialogs(); 
		BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
		// Only code 1 is handled. A reply with any other code is dropped without a message.
		if(response.getCode() == 1){ // 成功获取订单列表
			// All six processes report here, so the event code selects the order-list reply.
			if (cmd.getEventCode().equals(
					"boring_person_request_mall_order_list")
					&& cmd.getDataBean() != null) { // 商城订单列表
				ResponseMallOrderListCmd mResponseMallOrderListCmd = (ResponseMallOrderListCmd)cmd.getDataBean();
				// The server list may be null. The posted runnable checks it and only then
				// replaces the field, together with the adapter rows.
				final List<MallOrderItem> orders = mResponseMallOrderListCmd.getMsg();
				MLog.d("order----->" + orders) ;
				// The adapter and the dialog are changed inside a runnable posted to uiHandler,
				// not directly in this callback.
				uiHandler.post(new Runnable() {
					  
					@Override
					public void run() {
						if(orders != null && orders.size() > 0 ){
							MallOrderStatusAll = orders;
							mShopOrderAdapter.setMallOrderStatusAll(MallOrderStatusAll);
							// The adapter now holds the new list. The notifications make the
							// ListView rebuild its rows from it.
							mShopOrderAdapter.notifyDataSetInvalidated();
							mShopOrderAdapter.notifyDataSetChanged();
						}else{
							// A null or empty list leaves the old rows in place. For example, if 3
							// orders were shown and the next reply has 0, the 3 rows stay and this
							// dialog appears.
							showBuider("提示！", "对不起您没有订单");
						}
					}
				});
				
			}
		}
	}
	
	
	@Override
	public void doSthNext(int position) {

	}

}
