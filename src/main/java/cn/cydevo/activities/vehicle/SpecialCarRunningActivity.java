/*
 * Tracks a running box-truck order from the sticky SpecialCarEvent. While the screen is resumed, a
 * self-rescheduling Runnable asks for the running cost every 15 seconds and shows mileage, costs
 * and total. When the server pushes the end of the order, onCmdResponse chains three steps: a
 * settlement request with an empty payment, then an order-result query, then showing that result
 * and opening SpecialCarOrderOverActivity. Four process singletons each carry one request type and
 * report back to this screen as their listener.
 */
package cn.cydevo.activities.vehicle;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.SpecialOrderMsg;
import cn.cydevo.bean.event.SpecialCarEvent;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.vehicle.ResponseBanlanceSpecialOrderCmd;
import cn.cydevo.bean.in.vehicle.ResponseSpecialOrderMoneyListCmd;
import cn.cydevo.bean.in.vehicle.ResponseSpecialOrderMsgCmd;
import cn.cydevo.bean.in.vehicle.ResponseSpecialOrderOverCmd;
import cn.cydevo.bean.in.vehicle.SpecialCarAllInfo;
import cn.cydevo.bean.out.vehicle.RequestBanlanceSpecialOrderCmd;
import cn.cydevo.bean.out.vehicle.RequestSpecialOrderMoneyListCmd;
import cn.cydevo.bean.out.vehicle.RequestSpecialOrderMsgCmd;
import cn.cydevo.process.vehicle.BanlanceSpecialOrderProcess;
import cn.cydevo.process.vehicle.SpecialOrderMoneyListProcess;
import cn.cydevo.process.vehicle.SpecialOrderMsgProcess;
import cn.cydevo.process.vehicle.SpecialOrderOverProcess;
import cn.cydevo.utils.MLog;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

import xzyd.phone.R;

/**
 * 厢式车行车界面
 * 
 */
public class SpecialCarRunningActivity extends BaseActivity {

	/**
	 * tv_car_mileage and tv_car_time show the mileage cost and time cost, and tv_ordercar_money
	 * shows their sum.
	 */
	private TextView tv_special_car_name_lpn, tv_car_start_price,
			tv_order_car_mileage, tv_car_mileage, tv_ordercar_start_time,
			tv_car_time, tv_ordercar_money;
	private SpecialCarAllInfo mSpecialCarAllInfo;
	private SpecialOrderMoneyListProcess mSpecialOrderMoneyListProcess;
	/**
	 * Keeps the failure bean from the last refused cost, settlement or result reply.
	 */
	private ResponseExceptionCmd mResponseExceptionCmd;
	private SpecialOrderOverProcess mSpecialOrderOverProcess;
	private BanlanceSpecialOrderProcess mBanlanceSpecialOrderProcess;
	private SpecialOrderMsgProcess mSpecialOrderMsgProcess;
	/**
	 * Created in onCreate on the main thread, so the polling Runnable runs there too.
	 */
	private Handler timeHandler;
	/**
	 * Delay in milliseconds between cost queries, 15 seconds, and also before the first query
	 * after each resume.
	 */
	private static final int DELYED = 15000;

	// 每隔 DELYED 毫秒重复执行
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Rescheduling before sending keeps the loop alive even when
				// sendDataQueryMoneyList throws, since the exception is caught below.
				timeHandler.postDelayed(this, DELYED);
				MLog.d("do   -->");
				sendDataQueryMoneyList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_special_car_order_running);
		initView();
		initResponse();
		initListener();

		// onCreate always precedes onResume, so the handler exists before onResume first posts the
		// Runnable.
		timeHandler = new Handler();

	}

	/**
	 * Shows model and plate, and the per-kilometre price with a 元/公里 suffix.
	 */
	private void initData() {
		tv_special_car_name_lpn.setText(mSpecialCarAllInfo.getVehicleInfo()
				.getModels()
				+ "  "
				+ mSpecialCarAllInfo.getVehicleInfo().getLpn());
		tv_car_start_price.setText(mSpecialCarAllInfo.getVehicleInfo()
				.getCost4km() + "元/公里");
	}

	private void initView() {
		tv_special_car_name_lpn = (TextView) findViewById(R.id.tv_special_car_name_lpn);
		tv_car_start_price = (TextView) findViewById(R.id.tv_car_start_price);
		tv_order_car_mileage = (TextView) findViewById(R.id.tv_order_car_mileage);
		tv_car_mileage = (TextView) findViewById(R.id.tv_car_mileage);
		tv_ordercar_start_time = (TextView) findViewById(R.id.tv_ordercar_start_time);
		tv_car_time = (TextView) findViewById(R.id.tv_car_time);
		tv_ordercar_money = (TextView) findViewById(R.id.tv_ordercar_money);
	}

	private void initResponse() {
		// Each process is a shared singleton, and this screen becomes its reply listener until
		// another screen sets itself.
		mSpecialOrderMoneyListProcess = (SpecialOrderMoneyListProcess) SpecialOrderMoneyListProcess
				.getInstance().init(mContext);
		mSpecialOrderMoneyListProcess.setCommandResponseListener(this);
		mSpecialOrderOverProcess = (SpecialOrderOverProcess) SpecialOrderOverProcess
				.getInstance().init(mContext);
		mSpecialOrderOverProcess.setCommandResponseListener(this);
		mBanlanceSpecialOrderProcess = (BanlanceSpecialOrderProcess) BanlanceSpecialOrderProcess
				.getInstance().init(mContext);
		mBanlanceSpecialOrderProcess.setCommandResponseListener(this);
		mSpecialOrderMsgProcess = (SpecialOrderMsgProcess) SpecialOrderMsgProcess
				.getInstance().init(mContext);
		mSpecialOrderMsgProcess.setCommandResponseListener(this);
	}

	private void initListener() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The sticky SpecialCarEvent is delivered on registration, giving the cost queries the
		// order number they need.
		EventBus.getDefault().registerSticky(this);
		// The first query runs DELYED ms after each resume, not immediately.
		timeHandler.postDelayed(runnable, DELYED);
	}

	public void onEventMainThread(SpecialCarEvent event) {
		mSpecialCarAllInfo = event.getmMsg();
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
		// Removing the Runnable stops polling while paused; without it, every resume would start a
		// further loop next to the old one.
		timeHandler.removeCallbacks(runnable);
	}

	/**
	 * Each query sends only the order number through the shared data holder.
	 */
	private void sendDataQueryMoneyList() {
		RequestSpecialOrderMoneyListCmd mRequestSpecialOrderMoneyListCmd = new RequestSpecialOrderMoneyListCmd(
				mSpecialCarAllInfo.getOrderInfo().getOrderNo());
		data.setDataBean(mRequestSpecialOrderMoneyListCmd);
		mSpecialOrderMoneyListProcess.processOutputCommand(data);
	}

	/**
	 * Sends the payment string together with the order number; the end-of-order push calls it with
	 * an empty string.
	 */
	private void sendDataPayMoneyOrder(String payment) {
		RequestBanlanceSpecialOrderCmd mRequestBanlanceSpecialOrderCmd = new RequestBanlanceSpecialOrderCmd(
				payment, mSpecialCarAllInfo.getOrderInfo().getOrderNo());
		data.setDataBean(mRequestBanlanceSpecialOrderCmd);
		mBanlanceSpecialOrderProcess.processOutputCommand(data);
	}

	private void sendDataQueryOrderResult(String payment) {
		RequestSpecialOrderMsgCmd mRequestSpecialOrderMsgCmd = new RequestSpecialOrderMsgCmd(
				mSpecialCarAllInfo.getOrderInfo().getOrderNo());
		data.setDataBean(mRequestSpecialOrderMsgCmd);
		mSpecialOrderMsgProcess.processOutputCommand(data);
	}

	@Override
	public void doSthNext(int position) {
	}

	/**
	 * Success replies form a chain: cost reply shows figures, end push triggers settlement,
	 * settlement success triggers the result query, and the result reply shows figures and leaves
	 * this screen.
	 */
	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		this.dismissTipsDialogs();
		if (null == cmd || null == cmd.getDataBean()) {
			return;
		}
		// Every reply bean is read as a BaseResponseCmd, and code 1 counts as success.
		BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
		if (response.getCode() == 1) {// 成功
			if (cmd.getDataBean() instanceof ResponseSpecialOrderMoneyListCmd
					&& cmd.getEventCode().equals(
							"lazy_person_request_special_car_running_cost")) {
				ResponseSpecialOrderMoneyListCmd mResponseSpecialOrderMoneyListCmd = (ResponseSpecialOrderMoneyListCmd) cmd
						.getDataBean();
				// false keeps the user on this screen, so polling goes on.
				showCost(mResponseSpecialOrderMoneyListCmd.getMsg(), false);
			} else if (cmd.getDataBean() instanceof ResponseSpecialOrderOverCmd
					&& cmd.getEventCode().equals(
							"server_push_person_end_special_car_order")) {
				// 厢式车订单终止：结算订单，结算后查询订单结果
				sendDataPayMoneyOrder("");
			}else if (cmd.getDataBean() instanceof ResponseSpecialOrderMsgCmd
					&& cmd.getEventCode().equals(
							"boring_person_request_special_car_order_result")) {
				// true makes showCost open the order-finished screen after filling the views.
				showCost(((ResponseSpecialOrderMsgCmd) cmd.getDataBean()).getMsg(), true);
			}else if (cmd.getDataBean() instanceof ResponseBanlanceSpecialOrderCmd
					&& cmd.getEventCode().equals(
							"boring_person_request_balance_special_car_order")) {
				// The result is queried only after settlement succeeds, so the figures shown are
				// the settled ones.
				sendDataQueryOrderResult("");
			}
		} else { // 失败
			// On failure the bean is kept only for these three event codes, and a refused payment
			// or result is shown; other failures are dropped.
			if (cmd.getEventCode().equals(
					"lazy_person_request_special_car_running_cost")) {
				mResponseExceptionCmd = (ResponseExceptionCmd) cmd.getDataBean();
			}
			if (cmd.getEventCode().equals(
					"boring_person_request_special_car_order_result")) {
				mResponseExceptionCmd = (ResponseExceptionCmd) cmd.getDataBean();
				showBuider(mResponseExceptionCmd.getMsg());
			}
			if (cmd.getEventCode().equals(
					"boring_person_request_balance_special_car_order")) {
				mResponseExceptionCmd = (ResponseExceptionCmd) cmd.getDataBean();
				showBuider(mResponseExceptionCmd.getMsg());
			}
		}
	}

	// 显示里程、费用；over 为订单结果时，显示后进入订单完成界面
	private void showCost(final SpecialOrderMsg mSpecialOrderMsg, final boolean over) {
		// Final so the Runnable below can capture them; the views are updated through
		// uiHandler.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				tv_order_car_mileage.setText(mSpecialOrderMsg
						.getMileage() + "千米");
				tv_car_mileage.setText(mSpecialOrderMsg.getMileageCost());
				tv_ordercar_start_time.setText(mSpecialOrderMsg
						.getOrdertime());
				tv_car_time.setText(mSpecialOrderMsg.getTimeCost());
				// The total is mileage cost plus time cost with at least one integer digit and two
				// decimals; for example 12.5 and 3 give 15.50, and 0.5 alone gives 0.50.
				tv_ordercar_money.setText(new DecimalFormat("##0.00").format(Double
						.valueOf(mSpecialOrderMsg.getMileageCost())
						+ Double.valueOf(mSpecialOrderMsg.getTimeCost())));
				// Jumping after the views are set means the final figures are written before the
				// finished screen opens.
				if (over) {
					activityUtil.jumpTo(SpecialCarOrderOverActivity.class);
				}
			}
		});
	}
}
