/*
 * Runs the driver's home screen: it shows the driver's current order in a pull-to-refresh list,
 * lets the driver switch status from a popup menu, and opens the scan, finished-task and running
 * screens. Each request is wrapped in a CommandData and handed to a singleton process object, and
 * all of them report back to onCmdResponse. That method picks a branch by event code, stores the
 * order in shared fields, and posts a message to mHandler or a Runnable to uiHandler to update the
 * screen. A ConfirmAboardEvent from EventBus marks the order as boarded and sends the boarding
 * confirmation. A GPS upload service runs from creation until the activity is destroyed.
 */
package cn.cydevo.activities.driver;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydevo.activities.QrScanActivity;
import cn.cydevo.adapters.driver.DriverCurTaskListAdapter;
import cn.cydevo.adapters.driver.DriverPopupListAdapter;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.driver.BaseDrvierOrderInfo;
import cn.cydevo.bean.data.driver.DriverConfirmAboardInfo;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.driver.BaseDriverOrderResponseCmd;
import cn.cydevo.bean.in.driver.ResponseDriverCancelOrderCmd;
import cn.cydevo.bean.in.driver.ResponseDriverConfirmAboardCmd;
import cn.cydevo.bean.in.driver.ResponseOrderPayCmd;
import cn.cydevo.bean.in.driver.ResponseSpecialCarCmd;
import cn.cydevo.bean.in.driver.ResponseSpecialLineCmd;
import cn.cydevo.bean.out.driver.RequestDriverChangeStateCmd;
import cn.cydevo.bean.out.driver.RequestDriverConfirmAboardCmd;
import cn.cydevo.bean.out.driver.RequestDriverOrderListCmd;
import cn.cydevo.bean.out.driver.RequestDriverOrderPayCmd;
import cn.cydevo.bean.out.driver.RequestDriverReceiveCancelOrderCmd;
import cn.cydevo.bean.out.driver.RequestDriverReceiveOrderCmd;
import cn.cydevo.event.ConfirmAboardEvent;
import cn.cydevo.process.driver.DriverChangeStateProcess;
import cn.cydevo.process.driver.DriverConfirmAboardProcess;
import cn.cydevo.process.driver.DriverPushCancelOrderProcess;
import cn.cydevo.process.driver.DriverPushOrderProcess;
import cn.cydevo.process.driver.GetDriverOrderProcess;
import cn.cydevo.process.driver.PushDriverOrderPaidProcess;
import cn.cydevo.service.driver.UploadGpsService;
import cn.cydevo.utils.ToastUtils;
import cn.cydevo.utils.driver.DialogShow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

import xzyd.phone.R;

public class DriverMainActivity extends BaseActivity implements View.OnClickListener
{

	private ImageView imgMe = null;
	private RelativeLayout rlyActionBar = null;
	private TextView tvDriverStatus = null;
	private TextView tvAuthentication = null;
	private TextView tvTodayTask = null;
	private RelativeLayout rlyAuthentication = null;
	private RelativeLayout rlyTodayTask = null;
	private TextView tvStartBilling = null;
	private PullToRefreshListView listDriverOrder = null;
	private GetDriverOrderProcess getDriverOrderProcess = null;
	private DriverChangeStateProcess driverChangeStateProcess = null;
	private DriverPushOrderProcess driverPushOrderProcess = null;
	private DriverPushCancelOrderProcess driverPushCancelOrderProcess = null;
	private DriverConfirmAboardProcess driverConfirmAboardProcess = null;

	private DriverCurTaskListAdapter mAdapter;

	/**
	 * The single order the screen shows, written by onCmdResponse and by the boarding event and
	 * read by mHandler when it redraws the list; null when there is no order or the shown order
	 * was cancelled.
	 */
	BaseDrvierOrderInfo driverOrder = null;

	/**
	 * Message codes for mHandler; handleMessage dismisses the tips dialog for every code before it
	 * switches, so WHAT_EMPTY only closes the dialog.
	 */
	private final int WHAT_EMPTY = 0;

	private final int WHAT_FAIL = 1;

	private final int WHAT_GET_TASK_LIST = 10;
	
	private final int WHAT_CHANGE_DRIVER_STATE = 20;
	
	private final int WHAT_PUSH_DRVIER_ORDER = 30;

	private final int WHAT_PUSH_CANCE_DRIVER_ORDER = 40;

	private PopupWindow mPopupMenu;

	private String[] strArray;

	/**
	 * Index of the status item last tapped in the popup; it is kept until the server confirms the
	 * change and then picks the label from strArray.
	 */
	private int currentPositon = 0;

	/**
	 * Filled from the "config" preferences in onResume, so requests sent before the first onResume
	 * carry empty strings.
	 */
	private String userId = "";

	private String equipmentId = "";
	
	/**
	 * Order type from the last list or push reply, either "special_line" or "special_car" in the
	 * branches shown, and passed to the adapter with the order.
	 */
	private String currentOrderType = "";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_main);
        // The views must be looked up before initListener attaches click and refresh listeners to
        // them.
        initView();
        initListener();
        // Registers this activity as the response listener on each process singleton, so every
        // reply arrives in onCmdResponse.
        initResponse();
        gpsintent = new Intent(getApplicationContext(), UploadGpsService.class);
		startService(gpsintent);
    }
    
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			dismissTipsDialogs();
			switch (msg.what) {
			// After asking for the pushed order and showing the success toast, control falls
			// through into the task-list case, so the adapter is refreshed with the order
			// onCmdResponse just stored.
			case WHAT_PUSH_DRVIER_ORDER:
				sendReceiveOrder();
				ToastUtils.show(DriverMainActivity.this, "订单接收成功");
			case WHAT_GET_TASK_LIST:
				mAdapter.setOrderList(currentOrderType,driverOrder);
				mAdapter.notifyDataSetChanged();
				// Only a pull-to-refresh gesture leaves the list refreshing, so the completion
				// toast appears for pulls and not for pushed orders.
				if (listDriverOrder.isRefreshing()) {
					listDriverOrder.onRefreshComplete();
					ToastUtils.show(DriverMainActivity.this, "下拉刷新完成");
				}
				break;
			case WHAT_PUSH_CANCE_DRIVER_ORDER:
				sendReceiveCancelOrder();
				mAdapter.setOrderList(currentOrderType,driverOrder);
				mAdapter.notifyDataSetChanged();
				ToastUtils.show(DriverMainActivity.this, "订单取消成功");
				break;

			case WHAT_CHANGE_DRIVER_STATE:
				// For example, tapping item 1 sends "rest", and once the server replies with code
				// 1 the label shows strArray[1].
				tvDriverStatus.setText(strArray[currentPositon]);
				break;
			}

		};
	};
	
	

	@Override
	public void doSthNext(int position) {
		
		// Ignores the position and returns to the login screen, closing this screen.
		activityUtil.jumpBackTo(DriverLoginActivity.class);
		finish();
	}
	
	private void initResponse()
	{
		getDriverOrderProcess =(GetDriverOrderProcess) GetDriverOrderProcess.getInstance().init(this);
		getDriverOrderProcess.setCommandResponseListener(this);
		
		driverChangeStateProcess = (DriverChangeStateProcess) DriverChangeStateProcess.getInstance().init(this);
		driverChangeStateProcess.setCommandResponseListener(this);
		
		driverPushOrderProcess = (DriverPushOrderProcess) DriverPushOrderProcess.getInstance().init(this);
		driverPushOrderProcess.setCommandResponseListener(this);
		
		driverPushCancelOrderProcess = (DriverPushCancelOrderProcess) DriverPushCancelOrderProcess.getInstance().init(this);
		driverPushCancelOrderProcess.setCommandResponseListener(this);
		
		// Unlike the other processes, this one is initialised with the application context.
		pushDriverOrderPaidProcess = (PushDriverOrderPaidProcess) PushDriverOrderPaidProcess.getInstance().init(getApplicationContext());
		pushDriverOrderPaidProcess.setCommandResponseListener(this);
		
		// A placeholder command; the paid-order branch replaces it with one built from equipmentId
		// before sending.
		requestDriverOrderPayCmd = new RequestDriverOrderPayCmd();
		
		driverConfirmAboardProcess = (DriverConfirmAboardProcess) DriverConfirmAboardProcess.getInstance().init(this);
		driverConfirmAboardProcess.setCommandResponseListener(this);
	}

	private void initView()
	{
		imgMe = (ImageView)findViewById(R.id.img_me);
		rlyActionBar = (RelativeLayout)findViewById(R.id.rly_actionbar);
		tvDriverStatus = (TextView)findViewById(R.id.tv_driver_status);
		tvAuthentication = (TextView)findViewById(R.id.tv_authentication);
		tvTodayTask = (TextView)findViewById(R.id.tv_today_task);
		rlyAuthentication = (RelativeLayout)findViewById(R.id.rly_auth);
		rlyTodayTask = (RelativeLayout)findViewById(R.id.rly_today_task);
		tvStartBilling = (TextView)findViewById(R.id.tv_start_billing);
		listDriverOrder = (PullToRefreshListView) findViewById(R.id.list_driver_order);
		// The adapter is kept in mAdapter so that mHandler can give it a new order and type and
		// then redraw.
		listDriverOrder.setAdapter(mAdapter = new DriverCurTaskListAdapter(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The IDs are reread on every resume, so values stored in "config" by other screens take
		// effect when this screen returns to the front.
		SharedPreferences sp = getSharedPreferences("config", 0);
		userId = sp.getString("userid", "");
		equipmentId = sp.getString("driver_certificat", "");
	}

	private void initListener()
	{
		// Registration pairs with the unregister in onDestroy; EventBus finds onEventMainThread by
		// its name.
		EventBus.getDefault().register(this);
		imgMe.setOnClickListener(this);
		tvDriverStatus.setOnClickListener(this);
		rlyAuthentication.setOnClickListener(this);
		rlyTodayTask.setOnClickListener(this);
		tvStartBilling.setOnClickListener(this);
		listDriverOrder.setOnClickListener(this);
		listDriverOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling the list down asks the server for the order again; onCmdResponse ends
				// the refresh on both success and error.
				sendRequestOrderList();

			}
		});
	}


	private void sendRequestOrderList()
	{
		// The tips dialog stays open until the next message reaches mHandler, which onCmdResponse
		// posts at the start of every reply.
		showTipsDialogs("提示", "数据加载中...");
		RequestDriverOrderListCmd mRequestDriverOrderListCmd = new RequestDriverOrderListCmd(equipmentId);
		// Unlike the other senders, this one reuses the inherited data command instead of building
		// a new CommandData.
		data.setDataBean(mRequestDriverOrderListCmd);
		getDriverOrderProcess.processOutputCommand(data);
	}
	
	private void sendChangeDriverState(String status)
	{
		showTipsDialogs("提示", "正在更改...");
		CommandData data = new CommandData(null);
		RequestDriverChangeStateCmd mRequestDriverChangeStateCmd = new RequestDriverChangeStateCmd(equipmentId, status,  userId);
		data.setDataBean(mRequestDriverChangeStateCmd);
		driverChangeStateProcess.processOutputCommand(data);
	}
	
	/**
	 * Sent after an order push is handled, so the server learns the driver received it.
	 */
	private void sendReceiveOrder()
	{
		CommandData data = new CommandData(null);
		RequestDriverReceiveOrderCmd mRequestDriverReceiverOrderCmd = new RequestDriverReceiveOrderCmd(equipmentId);
		data.setDataBean(mRequestDriverReceiverOrderCmd);
		driverPushOrderProcess.processOutputCommand(data);
	}
	
	private void sendReceiveCancelOrder()
	{
		CommandData data = new CommandData(null);
		RequestDriverReceiveCancelOrderCmd mRequestDriverReceiverCanelOrderCmd = new RequestDriverReceiveCancelOrderCmd(equipmentId);
		data.setDataBean(mRequestDriverReceiverCanelOrderCmd);
		driverPushCancelOrderProcess.processOutputCommand(data);
	}
	
	private void sendConfirmAboard(String orderNo)
	{
		// Builds the position as "longitude,latitude" from static fields.
		String gps = AMapLocation.geoLng +","+AMapLocation.geoLat;
		CommandData data = new CommandData(null);
		RequestDriverConfirmAboardCmd mRequestDriverConfirmAboardCmd = new RequestDriverConfirmAboardCmd(equipmentId,gps,"",orderNo);
		data.setDataBean(mRequestDriverConfirmAboardCmd);
		driverConfirmAboardProcess.processOutputCommand(data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_driver_status:
			showDriverStatus();
			break;
		case R.id.rly_auth:
			activityUtil.jumpTo(QrScanActivity.class);
			break;
		case R.id.rly_today_task:
			activityUtil.jumpTo(DriverFinishPayTaskActivity.class);
			break;
		case R.id.tv_start_billing:
			activityUtil.jumpTo(DriverRunningActivity.class);
			break;

		default:
			break;
		}
	}

	private void showDriverStatus() 
	{

		// The popup is built once and reused; strArray is also loaded here, so the status label
		// can only change after the menu has been opened.
		if (mPopupMenu == null) 
		{
			View view = LayoutInflater.from(this).inflate(R.layout.list_driver_popup, null);
			ListView lv = (ListView) view.findViewById(R.id.lv_list_popup);

			strArray = getResources().getStringArray(R.array.status_string);
			List<String> list = Arrays.asList(strArray);
			lv.setAdapter(new DriverPopupListAdapter(this,list));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void	 onItemClick(AdapterView<?> parent, View view, int position, long id) {	
					currentPositon = position;
					// Positions 0, 1 and 2 map to "online", "rest" and "offline"; any other
					// position sends nothing but still closes the menu.
					switch(position){
					case 0:
						sendChangeDriverState("online");
						break;
					case 1:
						sendChangeDriverState("rest");
						break;
					case 2:
						sendChangeDriverState("offline");
						break;
					}
					mPopupMenu.dismiss();
				}
			});
			// The popup is 200 pixels wide and as tall as its content; the empty background
			// drawable lets outside touches close it.
			mPopupMenu = new PopupWindow(view, 200, LayoutParams.WRAP_CONTENT);
			mPopupMenu.setTouchable(true);
			mPopupMenu.setFocusable(true);
			mPopupMenu.setOutsideTouchable(true);
			Drawable drawable= getResources().getDrawable(R.drawable.empty); 
			mPopupMenu.setBackgroundDrawable(drawable);
		}
		mPopupMenu.showAsDropDown(rlyActionBar, 1000,0);
	}
	private ResponseExceptionCmd mResponseExcepCmd;

	private RequestDriverOrderPayCmd requestDriverOrderPayCmd;
	private ResponseOrderPayCmd responseOrderPayCmd;
	private PushDriverOrderPaidProcess pushDriverOrderPaidProcess;


	@Override
	public void onCmdResponse(CommandData cmd) 
	{
		super.onCmdResponse(cmd);
		// Every reply, even an empty one, first closes the loading dialog through mHandler.
		mHandler.sendEmptyMessage(WHAT_EMPTY);
		if (cmd == null || cmd.getDataBean() == null) 
		{
			return;
		}
		BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
		// Code 1 is success and 0 is an error.
		if (response.getCode() == 1) 
		{
			if (cmd.getEventCode().equals("driver_person_request_task_list")) 
			{
				// List replies carry the type first, and the type decides which response class the
				// message is read from; an unknown type leaves driverOrder unchanged and still
				// redraws the list.
				String orderType = ((BaseDriverOrderResponseCmd) response).getOrderType();
				currentOrderType = orderType;
				if(orderType.equals("special_line"))
				{
					driverOrder =  ((ResponseSpecialLineCmd)response).getMsg();
				}else if(orderType.equals("special_car"))
				{
					driverOrder =  ((ResponseSpecialCarCmd)response).getMsg();
				}
				mHandler.sendEmptyMessage(WHAT_GET_TASK_LIST);
			}else if(cmd.getEventCode().equals("driver_person_change_state_to_server"))
			{
				// A status-change reply also replaces the current order with its message before
				// the label is updated.
				driverOrder =  ((ResponseSpecialCarCmd)response).getMsg();
				mHandler.sendEmptyMessage(WHAT_CHANGE_DRIVER_STATE);
			}
			else if(cmd.getEventCode().equals("server_push_ticket_gays_to_driver"))
			{
				String orderType = ((BaseDriverOrderResponseCmd) response).getOrderType();
				currentOrderType = orderType;
				if(orderType.equals("special_line"))
				{
					driverOrder =  ((ResponseSpecialLineCmd)response).getMsg();
				}else if(orderType.equals("special_car"))
				{
					driverOrder =  ((ResponseSpecialCarCmd)response).getMsg();
				}
				mHandler.sendEmptyMessage(WHAT_PUSH_DRVIER_ORDER);
			}else if(cmd.getEventCode().equals("server_push_lazy_person_cancel_special_order"))
			{
				String orderNo = ((ResponseDriverCancelOrderCmd) (response)).getMsg().getOrderNo();
				// A cancel push with no current order is ignored, and so is one whose order number
				// does not match the shown order.
				if(driverOrder == null)
				{
						return;
				}
				if((driverOrder.getOrderNo().equals(orderNo)))
				{
					// The order is cleared before the message, so the adapter receives null and
					// the list empties.
					driverOrder = null;
					mHandler.sendEmptyMessage(WHAT_PUSH_CANCE_DRIVER_ORDER);
				}
			}
			else if(cmd.getEventCode().equals("driver_person_request_confirm_person_aboard"))
			{
				DriverConfirmAboardInfo confirmAboardInfo = ((ResponseDriverConfirmAboardCmd)response).getMsg();
				int reportDelay = confirmAboardInfo.getReportDelay();
				SharedPreferences sp = getSharedPreferences("config", 0);
				// The delay from the reply and the order of the trip are persisted in the "config"
				// preferences, where the running screen and the GPS upload read the order number.
				sp.edit().putInt("driver_report_delay", reportDelay).putString("driver_order_no", driverOrder.getOrderNo()).commit();
			}
			else if(cmd.getEventCode().equals("server_push_paid_order_to_driver"))
			{
				responseOrderPayCmd = (ResponseOrderPayCmd) cmd.getDataBean();
				// The acknowledgement and the summary dialog run on uiHandler; the dialog shows
				// the amount, start time and end time of the paid order.
				uiHandler.post(new Runnable() {
				
					@Override
					public void run() {
					
						// A pay push without pay info sends no acknowledgement and shows nothing.
						if(responseOrderPayCmd != null
								&& responseOrderPayCmd.getDriverOrderPayInfo()!= null ){
								requestDriverOrderPayCmd = new RequestDriverOrderPayCmd(equipmentId);
								data.setDataBean(requestDriverOrderPayCmd);
								pushDriverOrderPaidProcess.processOutputCommand(data);
								String orderNo = responseOrderPayCmd.getDriverOrderPayInfo().getOrderNo();
								String mone= responseOrderPayCmd.getDriverOrderPayInfo().getOrderMoney();
								String startTime= responseOrderPayCmd.getDriverOrderPayInfo().getOrderStartTime();
								String endTime= responseOrderPayCmd.getDriverOrderPayInfo().getOrderEndTime();
								DialogShow DialogShow1= new DialogShow( DriverMainActivity.this);
								DialogShow1.dialogShowData( mone,startTime,endTime);
							}
						}
					});
			}
	
		}else if(response.getCode() == 0)
		{
			
			
			// The error reply is kept in a field so the posted Runnable can read its message
			// later; the refresh is ended in case a pull started the request.
			mResponseExcepCmd = (ResponseExceptionCmd) response;
			uiHandler.post(new Runnable() {
				
				@Override
				public void run() {
					listDriverOrder.onRefreshComplete();
					showBuider("" +mResponseExcepCmd.getMsg());
					
				}
			});
		}
	}
	
	/**
	 * EventBus delivers this on the main thread; it acts only when the event's order number equals
	 * the current order's.
	 */
	public void onEventMainThread(ConfirmAboardEvent event) {
		String orderNo = event.orderNo;
		if (orderNo != null&&driverOrder != null&& orderNo.equals(driverOrder.getOrderNo()) )
		{
			// The state text is changed locally and the list is redrawn before the server
			// confirms; the confirmation reply then stores the report delay and order number.
			driverOrder.setOrderState("未付款");
			mHandler.sendEmptyMessage(WHAT_GET_TASK_LIST);
			sendConfirmAboard(orderNo);
		}
	}
	
	private Intent gpsintent = null;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Stops the GPS upload service that onCreate started, so it does not outlive the activity.
		if(gpsintent != null) stopService(gpsintent);
	}
}
