/*
 * Drives the mall-order flow from six buttons: submit an order for a built-in two-item list, then
 * query its details, its status or the order list, cancel it, or pay for it. Each button builds a
 * request bean, places it in the inherited data envelope and hands it to its own process instance.
 * All six processes report back to this activity. onCmdResponse checks the generic response code
 * first and then routes by event code. A submit reply stores the order number used by the details,
 * cancel and pay requests, and a pay reply opens the payment activity with the returned URL.
 */
package cn.cydevo.activities.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.ColorSpecificationGoods;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.OrderInfo;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.goods.ResponseBalanceGoodsCmd;
import cn.cydevo.bean.in.goods.ResponseCancleMallOrderCmd;
import cn.cydevo.bean.in.goods.ResponseMallOrderDetailsCmd;
import cn.cydevo.bean.in.goods.ResponseMallOrderListCmd;
import cn.cydevo.bean.in.goods.ResponseMallOrderStatusCmd;
import cn.cydevo.bean.in.goods.ResponsePayGoodsOrderCmd;
import cn.cydevo.bean.out.goods.RequestBalanceGoodsCmd;
import cn.cydevo.bean.out.goods.RequestCancelMallOrderCmd;
import cn.cydevo.bean.out.goods.RequestMallOrderDetailsCmd;
import cn.cydevo.bean.out.goods.RequestMallOrderListCmd;
import cn.cydevo.bean.out.goods.RequestMallOrderStatusCmd;
import cn.cydevo.bean.out.goods.RequestPayGoodsOrderCmd;
import cn.cydevo.process.BalanceGoodsProcess;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.process.CancelMallOrderProcess;
import cn.cydevo.process.GetMallOrderDetailsProcess;
import cn.cydevo.process.GetMallOrderListProcess;
import cn.cydevo.process.GetMallOrderStatusProcess;
import cn.cydevo.process.PayMoneyGoodsProcess;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

public class GoodsOrderDetailActivityTest extends BaseActivity implements View.OnClickListener {

	private Button btn_goods_pay_money_order,btn_check_goods_pay_money_order,btn_goods_pay_money_order_status,btn_cancle_goods_pay_money_order,btn_pay_money_goods_order,btn_goods_pay_money_order_list;
	private BalanceGoodsProcess mBalanceGoodsProcess;
	private CancelMallOrderProcess mCancelMallOrderProcess;
	private GetMallOrderStatusProcess mGetMallOrderStatusProcess;
	private GetMallOrderDetailsProcess mGetMallOrderDetailsProcess;
	private GetMallOrderListProcess mGetMallOrderListProcess;
	private PayMoneyGoodsProcess mPayMoneyGoodsProcess;
	/**
	 * Items sent by the submit request; filled once in iniData during onCreate.
	 */
	private List<ColorSpecificationGoods> goodsList;
	/**
	 * Null until a submit reply with code 1 arrives; the details, cancel and pay requests send
	 * whatever this holds, so they depend on a successful submit having come first.
	 */
	private String goodsOrderNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_order_detail);
		initView();
		initListener();
		initResponse();
		iniData();
	}

	/**
	 * Each process comes from getInstance() and is initialized with the context; all six register
	 * this activity, and onDestroy unregisters it only where it is still the listener.
	 */
	private void initResponse() {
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
	private void sendDataBanlance(){
		// Submits goodsList together with fixed values for the four remaining request arguments.
		RequestBalanceGoodsCmd mRequestBalanceGoodsCmd = new RequestBalanceGoodsCmd(goodsList,"5", "超人快递", "今天上门", "行之有道");
		data.setDataBean(mRequestBalanceGoodsCmd);
		mBalanceGoodsProcess.processOutputCommand(data);
	}
	/**
	 * Asks for the details of the order saved from the last successful submit.
	 */
	private void sendDataMallOrderDatail(){
		RequestMallOrderDetailsCmd mRequestMallOrderDetailsCmd = new RequestMallOrderDetailsCmd(goodsOrderNo);
		data.setDataBean(mRequestMallOrderDetailsCmd);
		mGetMallOrderDetailsProcess.processOutputCommand(data);
	}
	/**
	 * 订单状态
	 */
	private void sendDataCheckGoodsOrderStatus(){
		// Unlike the details, cancel and pay requests, the status query sends an order number
		// written into the code, not goodsOrderNo.
		RequestMallOrderStatusCmd mRequestMallOrderStatusCmd = new RequestMallOrderStatusCmd("xzyd-goods-2-1437967417095");
		data.setDataBean(mRequestMallOrderStatusCmd);
		mGetMallOrderStatusProcess.processOutputCommand(data);
	}
	/**
	 * 取消订单
	 */
	private void sendDataCancleGoodsOrderStatus(){
		RequestCancelMallOrderCmd mRequestCancelMallOrderCmd = new RequestCancelMallOrderCmd(goodsOrderNo);
		data.setDataBean(mRequestCancelMallOrderCmd);
		mCancelMallOrderProcess.processOutputCommand(data);
	}
	
	/**
	 *商品订单的支付
	 */
	private void sendDataPayGoodsOrderStatus(){
		// Pays for goodsOrderNo, passing the payment channel name as the second argument; the
		// reply's msg is the URL that topayMoney hands to the payment activity.
		RequestPayGoodsOrderCmd mRequestPayGoodsOrderCmd = new RequestPayGoodsOrderCmd(goodsOrderNo, "Alipay");
		data.setDataBean(mRequestPayGoodsOrderCmd);
		mPayMoneyGoodsProcess.processOutputCommand(data);
	}
	/**
	 * 查看订单列表
	 */
	private void sendDataCheckGoodsOrderList(){
		// The list request carries no order number, so it works before any submit.
		RequestMallOrderListCmd mRequestMallOrderListCmd = new RequestMallOrderListCmd();
		data.setDataBean(mRequestMallOrderListCmd);
		mGetMallOrderListProcess.processOutputCommand(data);
	}
	
	private void initView() {
		btn_goods_pay_money_order = (Button)findViewById(R.id.btn_goods_pay_money_order);
		btn_check_goods_pay_money_order = (Button)findViewById(R.id.btn_check_goods_pay_money_order);
		btn_goods_pay_money_order_status = (Button)findViewById(R.id.btn_goods_pay_money_order_status);
		btn_cancle_goods_pay_money_order = (Button)findViewById(R.id.btn_cancle_goods_pay_money_order);
		btn_pay_money_goods_order = (Button)findViewById(R.id.btn_pay_money_goods_order);
		btn_goods_pay_money_order_list = (Button)findViewById(R.id.btn_goods_pay_money_order_list);
		
	}

	private void initListener() {
		btn_goods_pay_money_order.setOnClickListener(this);
		btn_check_goods_pay_money_order.setOnClickListener(this);
		btn_goods_pay_money_order_status.setOnClickListener(this);
		btn_cancle_goods_pay_money_order.setOnClickListener(this);
		btn_pay_money_goods_order.setOnClickListener(this);
		btn_goods_pay_money_order_list.setOnClickListener(this);
	}

	/**
	 * Both entries use specification id "1" with a quantity of 1, so the submit request always
	 * carries two lines for the same specification.
	 */
	private void iniData() {
		ColorSpecificationGoods goods_1 = new ColorSpecificationGoods();
		goods_1.setColorSpecificationId("1");
		goods_1.setGoodsNums(1);
		ColorSpecificationGoods goods_2 = new ColorSpecificationGoods();
		goods_2.setColorSpecificationId("1");
		goods_2.setGoodsNums(1);
		goodsList = new ArrayList<ColorSpecificationGoods>();
		goodsList.add(goods_1);
		goodsList.add(goods_2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_goods_pay_money_order:// 提交订单
			sendDataBanlance();
			break;
		case R.id.btn_check_goods_pay_money_order:// 查询订单详情
			sendDataMallOrderDatail();
			break;
		case R.id.btn_goods_pay_money_order_status:// 查询订单状态
			sendDataCheckGoodsOrderStatus();
			break;
		case R.id.btn_goods_pay_money_order_list:// 查询订单列表
			sendDataCheckGoodsOrderList();
			break;
		case R.id.btn_cancle_goods_pay_money_order:// 取消订单
			sendDataCancleGoodsOrderStatus();
			break;
		case R.id.btn_pay_money_goods_order:// 支付订单
			sendDataPayGoodsOrderStatus();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		// Any reply with a bean dismisses the tips dialogs before the code is checked. The bean is
		// then read as a BaseResponseCmd, and any code other than 1 drops the reply without a
		// message. The event-code checks below are separate ifs, so only the block whose code
		// matches runs.
		if (cmd != null&& cmd.getDataBean()!=null) {
			dismissTipsDialogs();
			BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
			if(response.getCode()==1){
				//提交订单的请求
				if (cmd.getEventCode().equals("boring_person_request_balance_goods")&& cmd.getDataBean()!=null) {
					ResponseBalanceGoodsCmd mResponseBalanceGoodsCmd = (ResponseBalanceGoodsCmd) cmd.getDataBean();
					if (mResponseBalanceGoodsCmd.getCode() == 1) {
						OrderInfo orderInfo = mResponseBalanceGoodsCmd.getMsg();
						// Saving the number here is what makes the details, cancel and pay buttons
						// refer to this order.
						goodsOrderNo = orderInfo.getOrderNo();
						orderInfo.getPaid();
						MLog.d("msg ==    --->"+mResponseBalanceGoodsCmd.getMsg());
						ToastUtils.show(mContext, "提交订单成功");
					}
				}
				//查询订单状态
				if (cmd.getEventCode().equals("boring_person_request_mall_order_status")&& cmd.getDataBean()!=null) {
					ResponseMallOrderStatusCmd mResponseMallOrderStatusCmd = (ResponseMallOrderStatusCmd) cmd.getDataBean();
					if (mResponseMallOrderStatusCmd.getCode() == 1) {
					ToastUtils.show(mContext, "查询订单状态成功");
					mResponseMallOrderStatusCmd.getMsg();
					}
				}
				//取消订单
				if (cmd.getEventCode().equals("boring_person_request_cancel_mall_order")&& cmd.getDataBean()!=null) {
					ResponseCancleMallOrderCmd mResponseCancleMallOrderCmd = (ResponseCancleMallOrderCmd) cmd.getDataBean();
					if (mResponseCancleMallOrderCmd.getCode() == 1) {
					ToastUtils.show(mContext, "取消订单成功");
					}
				}
				//查询订单详情
				if (cmd.getEventCode().equals("boring_person_request_mall_order_details")&& cmd.getDataBean()!=null) {
					ResponseMallOrderDetailsCmd mResponseMallOrderDetailsCmd = (ResponseMallOrderDetailsCmd) cmd.getDataBean();
					if (mResponseMallOrderDetailsCmd.getCode() == 1) {
					ToastUtils.show(mContext, "查看订单详情成功");
					
					}
				}
				//支付订单成功
				if (cmd.getEventCode().equals("boring_pay_person_request_money_balance_goods")&& cmd.getDataBean()!=null) {
					// Declared final so the anonymous Runnable below can capture it.
					final ResponsePayGoodsOrderCmd mResponsePayGoodsOrderCmd = (ResponsePayGoodsOrderCmd) cmd.getDataBean();
					if (mResponsePayGoodsOrderCmd.getCode() == 1) {
					ToastUtils.show(mContext, "支付订单成功");
					//打开支付宝的页面，完成支付
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							topayMoney(mResponsePayGoodsOrderCmd);
						}
						});
					}
				}
				// 查询订单列表
				if (cmd.getEventCode().equals("boring_person_request_mall_order_list")&& cmd.getDataBean()!=null) {
					ResponseMallOrderListCmd mResponseMallOrderListCmd = (ResponseMallOrderListCmd) cmd.getDataBean();
					if (mResponseMallOrderListCmd.getCode() == 1) {
					ToastUtils.show(mContext, "查询订单列表");
					}
				}
			}
		}
	}
	//打开支付宝的的界面，完成支付功能
	private void topayMoney(ResponsePayGoodsOrderCmd mResponsePayGoodsOrderCmd) {
		 Intent intent = new Intent();
		 intent.setClass(GoodsOrderDetailActivityTest.this, AliPayMoneyActivity.class);
		 Bundle bundle = new Bundle();
		 // The payment URL from the pay reply's msg is passed under the key "pay_url".
		 bundle.putString("pay_url", mResponsePayGoodsOrderCmd.getMsg());
		 intent.putExtras(bundle);
		 startActivity(intent);
	}
	@Override
	protected void onDestroy() {
		// Only listeners that are still this screen are cleared; a newer screen may have set its own.
		BaseProcess[] processes = { mBalanceGoodsProcess, mGetMallOrderDetailsProcess, mGetMallOrderStatusProcess,
				mGetMallOrderListProcess, mCancelMallOrderProcess, mPayMoneyGoodsProcess };
		for (BaseProcess process : processes) {
			if (process.getCommandResponseListener() == this) {
				process.setCommandResponseListener(null);
			}
		}
		// The listeners are cleared before the base class tears the activity down.
		super.onDestroy();
	}
	@Override
	public void doSthNext(int position) {
		
	}

}
