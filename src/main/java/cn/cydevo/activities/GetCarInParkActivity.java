/*
 * Shows the car a user has booked or is using on an AMap 2D map, and lets the user book one,
 * cancel the booking, and open or close its doors. Button clicks send commands through singleton
 * process objects set up in onCreate. Replies come back through onCmdResponse, processDoorSuccess
 * and processDoorFaild; the listeners behind them are registered in onStart and removed in onStop.
 * Each reply redraws the screen from the application's user and car info: flushViews fills in car
 * details and the map, and flushButtons picks the bottom panel by user status and turns Bluetooth
 * on or off. EventBus registration spans onResume to onPause, and the MapView is forwarded
 * onCreate, onResume, onPause, onSaveInstanceState and onDestroy.
 */
package cn.cydevo.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import cn.cydevo.app.MyApplication;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.event.CityChangedEvent;
import cn.cydevo.bean.event.LocationDestroyEvent;
import cn.cydevo.bean.event.LocationEvent;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseCancleOrderCarCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.ResponseOpenDoorCmd;
import cn.cydevo.bean.out.ResquestCancleOrderCarCmd;
import cn.cydevo.configure.UserRole;
import cn.cydevo.configure.UserState;
import cn.cydevo.interfaces.OnCarDoorProcessListener;
import cn.cydevo.process.CancelOrderCarProcess;
import cn.cydevo.process.CloseDoorProcess;
import cn.cydevo.process.GetFreeParkPointListProcess;
import cn.cydevo.process.GetPersonInfoProcess;
import cn.cydevo.process.OpenDoorProcess;
import cn.cydevo.process.OrderCarByLpnProcess;
import cn.cydevo.service.MyLocationService;
import cn.cydevo.utils.BuilderUtil;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.ToastUtils;
import cn.cydevo.view.ChoseEnterpriseTipsWindow;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import de.greenrobot.event.EventBus;

import xzyd.phone.R;

/**
 * 取车页面
 */
public class GetCarInParkActivity extends BaseActivity 
		implements View.OnClickListener, OnCarDoorProcessListener, SlidingDrawer.OnDrawerOpenListener,
		SlidingDrawer.OnDrawerCloseListener, ChoseEnterpriseTipsWindow.OrderCarReason{

	private GetPersonInfoProcess getPersonInfoProcess;
	private RelativeLayout layout_bottom;
	private RelativeLayout layout_bottom_order;	
	private RelativeLayout layout_bottom_enterprice;	
	private ChoseEnterpriseTipsWindow mWindow;
	
	private CloseDoorProcess closeDoorProcess;
	private ImageView iv_electricity_tips;
	/**
	 * Holds a failed cancel-order response so the runnable posted in onCmdResponse can read its
	 * message after the callback returns.
	 */
	private ResponseCancleOrderCarCmd mResponseExceptionCmd;
	private OrderCarByLpnProcess orderCarByLpnProcess;
	private Button btn_order_car_user;
	private Button btn_order_car_enterprice;

	/**
	 * Vibration pattern for startSoundAndVib: the first value is the delay before vibrating, then
	 * on and off times alternate, in milliseconds.
	 */
	public long[] patterns;

	private CancelOrderCarProcess mCancelOrderCarProcess;
	private Button btn_order_car;
	private Button btn_cacelOrder;
	private ImageView btn_go_back;
	private ImageView handleView;
	private Button ibtn_closeCarDoor;
	private Button ibtn_openCarDoor;
	private Button ibtn_receive_car;
	int count = 1;
	private GetFreeParkPointListProcess mGetFreeParkPointListProcess;
	/**
	 * Car position, set by setParkMarker only when the car info has non-blank coordinates;
	 * flushViews moves the camera here only once it is non-null.
	 */
	private LatLng mLatLng;
	/**
	 * User position, rebuilt from application.latitude and application.longitude on each initMap
	 * and setParkMarker call.
	 */
	private LatLng mLatLng_user;
	private OpenDoorProcess openDoorProcess;

	public SoundPool sp;

	private SlidingDrawer layout_car_contrl_slidingdrawer;

	private TextView tv_actionbar_popwindow;

	private TextView tv_car_cost4km;

	private TextView tv_car_cost4time;

	private TextView tv_order_car_brand_info;

	private TextView tv_order_car_lpn;

	private TextView tv_ordercar_electricity;

	private TextView tv_ordercar_mileage;

	public Vibrator vibrator;

	/**
	 * Set by doSthNext when the user asks to resync the account; it changes the message
	 * onCmdResponse shows for the next person-info reply, and onResume clears it.
	 */
	private boolean isStateError = false;

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_fragment_getcar);
		// The processes are fetched and initialised before initView and initLisetner, because the
		// click handlers and lifecycle methods use them directly.
		orderCarByLpnProcess = (OrderCarByLpnProcess) OrderCarByLpnProcess.getInstance().init(mContext);
		mCancelOrderCarProcess = (CancelOrderCarProcess) CancelOrderCarProcess.getInstance().init(mContext);
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();        
        mGetFreeParkPointListProcess = (GetFreeParkPointListProcess) GetFreeParkPointListProcess.getInstance().init(mContext);
        openDoorProcess = (OpenDoorProcess) OpenDoorProcess.getInstance().init(mContext);
        closeDoorProcess = (CloseDoorProcess) CloseDoorProcess.getInstance().init(mContext);
        getPersonInfoProcess = GetPersonInfoProcess.getInstance().init(mContext);
        getPersonInfoProcess.setCommandResponseListener(this);
        // Must be created before initView, which registers this activity as the window's reason
        // listener.
        mWindow = new ChoseEnterpriseTipsWindow(this);
        
		initSoundAndVib();
		initView(savedInstanceState);			
		initLisetner();
		}

	@Override
	public void onBackPressed() {
		// A logged-in user whose status is "ready" goes back to the home screen; every other case,
		// including not being logged in, calls exitapplication instead.
		if (MyApplication.isLoginSuccess && application.getUserInfo().getStatus().equals("ready")) {
			activityUtil.jumpBackTo(MainHomeActivity.class);
		}else{
			exitapplication();
		}

	}

	
	/**
	 * 初始化Layoutj页面布局
	 */
	private void initView(Bundle savedInstanceState) {

		mapView = (MapView) findViewById(R.id.return_park_car_map_think);
		// MapView needs its own onCreate with the saved state before getMap is used in initMap,
		// which runs later in onStart.
		mapView.onCreate(savedInstanceState);
		ibtn_openCarDoor = (Button) findViewById(R.id.ibtn_openCarDoor);
		ibtn_closeCarDoor = (Button)findViewById(R.id.ibtn_closeCarDoor);
		btn_cacelOrder = (Button)findViewById(R.id.btn_cacelOrder);
		ibtn_receive_car = (Button)findViewById(R.id.ibtn_receive_car);
		btn_order_car = (Button) findViewById(R.id.btn_order_car);
		btn_order_car_user = (Button) findViewById(R.id.btn_order_car_user);
		btn_order_car_enterprice = (Button) findViewById(R.id.btn_order_car_enterprice);
		tv_order_car_brand_info = (TextView) findViewById(R.id.tv_order_car_brand_info);
		tv_order_car_lpn = (TextView) findViewById(R.id.tv_order_car_lpn);
		tv_car_cost4time = (TextView) findViewById(R.id.tv_car_cost4time);
		tv_car_cost4km = (TextView) findViewById(R.id.tv_car_cost4km);
		tv_ordercar_mileage = (TextView) findViewById(R.id.tv_ordercar_mileage);
		tv_ordercar_electricity = (TextView) findViewById(R.id.tv_ordercar_electricity);
		layout_car_contrl_slidingdrawer =(SlidingDrawer) findViewById(R.id.layout_car_contrl_slidingdrawer);
		// The arrow image sits inside the drawer's handle, so it is looked up from the handle
		// view; onDrawerOpened and onDrawerClosed swap its icon.
		handleView = (ImageView) layout_car_contrl_slidingdrawer
				.getHandle()
				.findViewById(R.id.iv_handle_btn);
		iv_electricity_tips = (ImageView) findViewById(R.id.iv_electricity_tips);
		tv_actionbar_popwindow = (TextView) findViewById(R.id.tv_actionbar_popwindow);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		layout_bottom_order = (RelativeLayout) findViewById(R.id.layout_bottom_order);
		layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		layout_bottom_enterprice = (RelativeLayout) findViewById(R.id.layout_bottom_enterprice);
		layout_car_contrl_slidingdrawer.setOnDrawerOpenListener(this);
		layout_car_contrl_slidingdrawer.setOnDrawerCloseListener(this);	
		
		mWindow.setOrderCarReasonListener(this);
	}

	/**
	 * 选择城市窗口返回的事件
	 * 
	 * @param event
	 */
	public void onEvent(CityChangedEvent event) {
		// Under greenrobot EventBus, onEvent runs on the posting thread; refreshCity posts the
		// label update through uiHandler instead of setting the text directly.
		refreshCity();
		MLog.d("--CityChangedEvent--");
	}
	private void initLisetner() {
		
		btn_cacelOrder.setOnClickListener(this);
		ibtn_openCarDoor.setOnClickListener(this);
		ibtn_closeCarDoor.setOnClickListener(this);
		ibtn_receive_car.setOnClickListener(this);
		btn_order_car.setOnClickListener(this);
		btn_go_back.setOnClickListener(this);	
		btn_order_car_user.setOnClickListener(this);
		btn_order_car_enterprice.setOnClickListener(this);
	}
		

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// Going back and finishing with the car both lead to the home screen.
		case R.id.btn_go_back:
		case R.id.ibtn_receive_car:
			activityUtil.jumpTo(MainHomeActivity.class);
			break;
		case R.id.ibtn_closeCarDoor:
			showTipsDialogs("关闭车门", "车门关闭中,请稍等...");
			// The progress dialog stays up until processDoorSuccess or processDoorFaild dismisses
			// it.
			closeDoorProcess.processOutputCommand(null);
			break;
		case R.id.btn_order_car:
		case R.id.btn_order_car_user:
			// A normal booking has no enterprise flag and an empty reason; enterprise bookings go
			// through the popup window and onEnterpriseBtnClick.
			getCar(false,"");			
			break;
	    case R.id.btn_order_car_enterprice:
	    	mWindow.showPopupWindow(btn_order_car_enterprice,this);
	    	break;
		case R.id.ibtn_openCarDoor:
			showTipsDialogs("打开车门", "正在连接车辆,请稍等...");
			// In test state the open-door process uses testGetCar in place of the real command;
			// its outcome still arrives through the door callbacks.
			if (MyApplication.isInTestState) {
				openDoorProcess.testGetCar();
			}else{
				openDoorProcess.processOutputCommand(null);
			}
			break;
		case R.id.btn_cacelOrder:
			showTipsDialogs("提示", "正在取消订单。。。");
			sendDataCancelOrder();
			break;
		}
	}

	

	/**
	 * Registers this activity as the response listener before sending, so the booking reply is
	 * delivered to onCmdResponse. The enterprise flag and reason are handed to the process first,
	 * then the command is sent with null data.
	 */
	private final void getCar(boolean isEnterprise,String tips) {
		showTipsDialogs("提示", "正在预约车辆中");
		orderCarByLpnProcess.setCommandResponseListener(this);
		orderCarByLpnProcess.isOrderedForEnterprice(isEnterprise,tips);
		orderCarByLpnProcess.processOutputCommand(null);
	}

	/**
	 * 取消订单请求
	 */
	public void sendDataCancelOrder() {	
		// The request carries the current order number and the device's equipment id. It is
		// wrapped in the inherited data object, whose bean is replaced on each call.
		ResquestCancleOrderCarCmd mResquestCancleOrderCarCmd = new ResquestCancleOrderCarCmd(
				application.getCarInfo().getOrderNo(),
				application.getUserInfo().getEquipmentId());
		data.setDataBean(mResquestCancleOrderCarCmd);
		mCancelOrderCarProcess.setCommandResponseListener(this);
		mCancelOrderCarProcess.processOutputCommand(data);
	}

	private void initSoundAndVib() {
		try {
			// The pool allows up to four streams on the music stream. Any failure here is only
			// printed, so sp, soundId_long, vibrator and patterns keep whatever value they had.
			sp = new SoundPool(4, AudioManager.STREAM_MUSIC,100);
			soundId_long = sp.load(mContext.getAssets().openFd("diamond.ogg"), 1); // 加载音效
			vibrator = (Vibrator) mContext
					.getSystemService(Service.VIBRATOR_SERVICE);
			patterns = new long[] { 400, 2000, 1000, 2000, 1000 };

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int soundId_long;

	/**
	 * 触发notification所触发的音频和震动
	 */
	public void startSoundAndVib() {
		
		// A repeat index of -1 plays the pattern once.
		vibrator.vibrate(patterns, -1);
		// Plays the loaded sound once, at full volume on both channels, priority 0, no loop and
		// normal rate.
		sp.play(soundId_long, 1, 1, 0, 0, 1);

	}

	/**
	 * UI data :根据车辆状况填充UI信息
	 */
	private void flushViews() {
		// With no car info nothing is updated, including the map and the drawer.
		if (application.getCarInfo() != null) {

			tv_order_car_lpn.setText(application.getCarInfo().getLpn());
			tv_order_car_brand_info.setText(application.getCarInfo()
					.getCarBrand());
			iv_electricity_tips.setImageResource(R.drawable.electricity_level);
			// The level-list drawable electricity_level picks its image by level, so the battery
			// value truncated to int chooses the icon; the text shows the value as it is, followed
			// by "%".
			iv_electricity_tips.setImageLevel((int) application.getCarInfo()
					.getBatteryResidual());
			tv_ordercar_electricity.setText(+application.getCarInfo()
					.getBatteryResidual() + "%");
			String cost4time =  application.getCarInfo().getCost4time();
			float costTimeMin = 0.0f;
			// A missing or empty time cost becomes "0.0", so the label shows ¥0.0 and parseFloat
			// gets a valid value.
			if (cost4time == null || cost4time.equals("")) {
				cost4time = "0.0";
			}
			// The displayed figure is the stored time cost divided by 6, for example "3.0" becomes
			// ¥0.5.
			costTimeMin = Float.parseFloat(cost4time)/6.0f;
			tv_car_cost4time.setText("¥" + costTimeMin);
			tv_car_cost4km.setText("¥" + application.getCarInfo().getCost4km());
			tv_ordercar_mileage.setText("续航里程:"
					+ application.getCarInfo().getMileage() + "公里");
			if (mLatLng != null) {
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15));
				setParkMarker();
			}
			// Opens the car-control drawer so the details just filled in are visible.
			if (!layout_car_contrl_slidingdrawer.isOpened()) {
				layout_car_contrl_slidingdrawer.open();
			}
		}

	}

	private void flushButtons() {

		// Any progress dialog is dismissed first, so every reply that refreshes the buttons also
		// ends the waiting state.
		dismissTipsDialogs();
		if (application.getUserInfo() != null && application.getUserInfo().getStatus()!=null) {
			// "ordered": shows the car-control panel with the cancel button, hides the exit button
			// and makes sure Bluetooth is on.
			if (application.getUserInfo().getStatus().equals("ordered")) {
				layout_bottom.setVisibility(View.VISIBLE);
				layout_bottom_order.setVisibility(View.GONE);
				layout_bottom_enterprice.setVisibility(View.GONE);
				tv_actionbar_popwindow.setVisibility(View.VISIBLE);
				btn_go_back.setVisibility(View.GONE);
				btn_cacelOrder.setVisibility(View.VISIBLE);// 取消预订
				ibtn_receive_car.setVisibility(View.GONE);// 退出
				openBluetooth();
			} else if (application.getUserInfo().getStatus().equals("useCar")) {
				layout_bottom.setVisibility(View.VISIBLE);
				layout_bottom_order.setVisibility(View.GONE);
				tv_actionbar_popwindow.setVisibility(View.VISIBLE);
				layout_bottom_enterprice.setVisibility(View.GONE);
				btn_go_back.setVisibility(View.GONE);
				btn_cacelOrder.setVisibility(View.GONE);// 取消预订
				ibtn_receive_car.setVisibility(View.VISIBLE);// 退出
				openBluetooth();
			} else if (application.getUserInfo().getStatus().equals("ready")) {
				if (UserRole.isEnterpriceRole(application.getUserInfo().getRole())) {//企业用户
					layout_bottom_order.setVisibility(View.GONE);					
					layout_bottom_enterprice.setVisibility(View.VISIBLE);
				}else{
					layout_bottom_order.setVisibility(View.VISIBLE);
					layout_bottom_enterprice.setVisibility(View.GONE);
				}
				layout_bottom.setVisibility(View.GONE);
				tv_actionbar_popwindow.setVisibility(View.GONE);
				btn_go_back.setVisibility(View.VISIBLE);
				closeBluetooth();
			} 
		} else {
			btn_cacelOrder.setVisibility(View.VISIBLE);// 取消预订
			ibtn_receive_car.setVisibility(View.GONE);
			closeBluetooth();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the resync flag so a later person-info reply shows the timeout message unless the
		// user asks to resync again.
		isStateError = false;
		flushViews();
		flushButtons();		
		mapView.onResume();
		// Registration here is paired with unregister in onPause, so events reach this activity
		// only while it is in the foreground.
		EventBus.getDefault().register(this);
		refreshCity();
	}

	@Override
	public void onStart() {
		orderCarByLpnProcess.setCommandResponseListener(this);// 订单请求
		mCancelOrderCarProcess.setCommandResponseListener(this);// 取消预定
		mGetFreeParkPointListProcess.setCommandResponseListener(this);// 获取停车点列表并且导航
		openDoorProcess.setOnCarDoorProcessListener(this);
		openDoorProcess.setCommandResponseListener(this);
		closeDoorProcess.setOnCarDoorProcessListener(this);
		getPersonInfoProcess.setCommandResponseListener(this);
		// initMap runs after onCreate has set mapView, and before onResume, whose flushViews needs
		// aMap and the car position.
		initMap();
		super.onStart();
	}
		

	@Override
	public void onStop() {
		// Removes every listener added in onStart, so replies that arrive while the activity is
		// stopped are not delivered to it.
		orderCarByLpnProcess.removeCommandResponseListener(this);
		mCancelOrderCarProcess.removeCommandResponseListener(this);
		mGetFreeParkPointListProcess.removeCommandResponseListener(this);
		openDoorProcess.removeOnCarDoorProcessListener(this);
		openDoorProcess.removeCommandResponseListener(this);
		closeDoorProcess.removeOnCarDoorProcessListener(this);
		getPersonInfoProcess.removeCommandResponseListener(this);
		super.onStop();
	}

	private BluetoothAdapter mBluetoothAdapter = null;

	/**
	 * 开启蓝牙
	 */
	private void openBluetooth() {
		// The adapter is fetched again if it is still null; both Bluetooth helpers use the same
		// lazy lookup.
		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		if (!mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.enable(); // 没有打开时打开蓝牙
		}

	}

	/**
	 * 关闭蓝牙
	 */
	private void closeBluetooth() {

		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}

		if (mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.disable(); // 已打开时关闭蓝牙
		}
	}
	


	//-------------------数据收发的回调
	/**
	 * 收到消息时，处理该方法
	 */
	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		dismissTipsDialogs();
		// Replies without a data bean are ignored apart from the dialog dismissal above.
		if (cmd != null && cmd.getDataBean() != null) {
			final BaseResponseCmd response = (BaseResponseCmd)cmd.getDataBean();
			// A person-info reply whose status does not need revival means the server state moved
			// on: after a resync request it reports success, otherwise it reports that the booking
			// timed out. Either way the user is sent back home.
			if (cmd.getEventCode().equals("lazy_person_request_person_info") && !UserState.isNeetRevival(application.getUserInfo().getStatus())) {//由于超时过来的                   
                if(isStateError){
                	showTipsDialogs("提示", "数据同步成功!");
                }else{
                	showTipsDialogs("提示", "订单因超时被取消,请重新约车");
                }
                activityUtil.jumpBackTo(MainHomeActivity.class);//回到首页
            }else {
				// A code of 1 marks success; the event code then decides which part of the screen
				// is refreshed.
				if (response.getCode() == 1) {//请求有正确返回结果
					if (cmd.getEventCode().equals("lazy_person_request_order_car_by_lpn")) {
						uiHandler.post(new Runnable() {
							public void run() {
								// A successful booking plays the sound and vibration, switches to
								// the booked panel and posts a notification.
								startSoundAndVib();
								flushButtons();
								notifiGetCar();
								
							}
						});
					} else if (cmd.getEventCode().equals("lazy_person_request_cancel_order_car")) {
						activityUtil.jumpTo(MainHomeActivity.class);
					}else if (cmd.getEventCode().equals("lazy_person_request_person_info") && UserState.isNeetRevival(application.getUserInfo().getStatus()) ) {//昏厥时发的登录请求
						uiHandler.post(new Runnable() {
							public void run() {
								flushViews();
								flushButtons();								
							}
						});
					}else if (cmd.getDataBean() instanceof ResponseOpenDoorCmd && cmd.getEventCode().equals("lazy_person_request_open_door")) {
						uiHandler.post(new Runnable() {
							public void run() {
								flushButtons();								
							}
						});
					}
					
				} else {

					// A failed cancellation is read as a ResponseCancleOrderCarCmd; its message is
					// shown only when it is non-empty.
					if (cmd.getEventCode().equals("lazy_person_request_cancel_order_car")) {
						mResponseExceptionCmd = (ResponseCancleOrderCarCmd)response;
						runOnUiThread(new Runnable() {
							public void run() {
								if (mResponseExceptionCmd.getMsg() != null && mResponseExceptionCmd.getMsg().length() > 0) { showTipsDialogs("异常",mResponseExceptionCmd.getMsg().toString());}
							}
						});

					}
					else {

						// Every other failure must be a ResponseExceptionCmd, or the cast throws
						// ClassCastException; again an empty or null message shows nothing.
						final ResponseExceptionCmd exceptionCmd = (ResponseExceptionCmd)response;
						runOnUiThread(new Runnable() {
							public void run() {
								if (exceptionCmd.getMsg() != null && exceptionCmd.getMsg().length() > 0) { showTipsDialogs("异常",exceptionCmd.getMsg().toString());}
							}
						});
					} 
				}
			}
		}
	}

	@Override
	public void doSthNext(int position) {
		switch (position) {
		
			// Matches the code passed to showBuider for the account-error dialog in
			// processDoorFaild.
			case 39321:// 用户帐号异常时重新同步帐号信息
				isStateError = true;
				queryPersonInfo();
				break;
		default:
			break;
		}
	}

	@Override
	public void processDoorSuccess(final int type) {
		// The dialog is dismissed on the calling thread; the UI updates that follow are posted
		// with runOnUiThread.
		dismissTipsDialogs();
		switch (type) {
		case TYPE_OPEN_DOOR:// 开门
			MLog.d("----->回到主界面信息展示");
			runOnUiThread(new Runnable() {
				public void run() {
					flushButtons();
					// The open-door success message tells the user to switch on the ACC power
					// before getting in.
					BuilderUtil.showOK(mContext, "温馨提示", "打开车门成功，上车请先开ACC电源！");
				}
			});
			break;
		case TYPE_CLOSE_DOOR:// 关门
			runOnUiThread(new Runnable() {
				public void run() {
					BuilderUtil.showOK(mContext, "温馨提示", "关闭车门成功！");
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void processDoorFaild(final int type, final int errorType) {
		runOnUiThread(new Runnable() {
			public void run() {
				// All failure handling, including the dialog dismissal, runs on the UI thread.
				dismissTipsDialogs();
				switch (type) {
				case TYPE_OPEN_DOOR:// 开门
					MLog.d("----->on car message showing!");

					switch (errorType) {

					case TYPE_NONE_NET:
						BuilderUtil.showOK(mContext, "温馨提示", "网络连接失败,请打开手机网络!");
						break;
					case TYPE_BLUETOOTH_CONNECT_FAILD:
						BuilderUtil.showOK(mContext, "温馨提示", "蓝牙连接失败");
						break;
					case TYPE_NONE_ORDER_NO:
						// Asks whether to resync the account; if the user confirms, the code
						// passed here comes back through doSthNext.
						showBuider("温馨提示", "用户帐号异常,是否重新同步帐号信息", 0,
								39321);
						break;
					case TYPE_CHARGE_ON:
						BuilderUtil.showOK(mContext, "温馨提示", "请拔掉充电桩！");
						// After the charging warning, the buttons are refreshed through uiHandler.
						uiHandler.post(new Runnable() {
			        		public void run() {	        			
			        			flushButtons();
			        		}
			        	});
						break;	
					case TYPE_NET_CONNECT_FAILD:
						BuilderUtil.showOK(mContext, "温馨提示", "网络连接失败");
						break;
					default:
						BuilderUtil.showOK(mContext, "温馨提示", "打开车门失败，请重试！");
						break;
					}
					
					break;
				case TYPE_CLOSE_DOOR:// 关门

					switch (errorType) {
					// 蓝牙相关的错误
					case TYPE_BLUETOOTH_CONNECT_FAILD:
						BuilderUtil.showOK(mContext, "温馨提示", "蓝牙连接失败");
						break;
					case TYPE_ACC_ON:
						BuilderUtil.showOK(mContext, "温馨提示", "请关掉ACC电源！");
						break;
					case TYPE_HANDBRAKE_OFF:
						BuilderUtil.showOK(mContext, "温馨提示", "请拉起手刹！");
						break;						
					case TYPE_DOOR_OPENED:
						BuilderUtil.showOK(mContext, "温馨提示", "请关掉车门！");
						break;
					default:
						ToastUtils.show(mContext, "关闭车门失败，请重试！");
						break;
					}
					break;
				default:
					break;
				}
			}
		});

	}

	
	

	
	
	private AMap aMap;
	private MapView mapView;

	/**
	 * 初始化地图
	 */
	private void initMap() {
		if (aMap == null) {
			// aMap is fetched and styled only once per activity instance; later calls just
			// recentre the map.
			aMap = mapView.getMap();
			setUpMap();
		}
		mLatLng_user = new LatLng(Double.valueOf(application.latitude),
				Double.valueOf(application.longitude));

		// Centres on the user at zoom level 15, then draws the markers if car coordinates exist.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng_user, 15));
		setParkMarker();
	}

	private void setParkMarker() {
		MLog.d("review mapview----------------------------->");

		// Markers are drawn only when car info exists and both of its coordinates are non-blank
		// after trimming; otherwise the map keeps whatever it showed before.
		if (application.getCarInfo() != null
				&& application.getCarInfo().getLongitude() != null
				&& application.getCarInfo().getLatitude() != null
				&& !application.getCarInfo().getLongitude().trim().equals("")
				&& !application.getCarInfo().getLatitude().trim().equals("")) {
			mLatLng = new LatLng(Double.valueOf(application.getCarInfo().getLatitude()),
					Double.valueOf(application.getCarInfo().getLongitude()));
			mLatLng_user = new LatLng(Double.valueOf(application.latitude),
					Double.valueOf(application.longitude));
			// Clearing first leaves exactly the car and user markers after each call, since the
			// location events call this method again and again.
			aMap.clear();
			
			String parkAddress = "";
			// The car marker's snippet is the park address, or empty when there is no park info.
			if (application.getParkInfo()!=null) {
				parkAddress = application.getParkInfo().getAddress();
			}
			aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
					.position(mLatLng).title("车辆位置")
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_location_mark))
					.snippet(parkAddress)
					.draggable(true)
					.period(10));

			aMap.addMarker(new MarkerOptions()
			.anchor(0.5f, 0.5f)
					// 设置marker的锚点
					.position(mLatLng_user)
					// 设置marker的经纬度
					.title("我的位置")
					// 设置marker的标题
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker)).snippet("")
					// 设置marker的第二标题
					.draggable(true)
					// marker设置为可以拖拽
					.period(10));// marker的排序

		}
	}

	

	/**
	 * 设置定位蓝点样式和地图控件
	 */
	private void setUpMap() {
		// Sets the style of the built-in my-location layer: its icon, a black 1-pixel outline and
		// a translucent blue accuracy circle.
		MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setMyLocationEnabled(true);
	}

	public void onEventMainThread(LocationEvent event) {
		// Runs on the main thread under EventBus; redraws both markers from the latest
		// coordinates.
		setParkMarker();
		MLog.d("refresh   eventbus ---------------------->eventbus");

	}

	public void onEventMainThread(LocationDestroyEvent event) {
		// Restarts the location service when it reports being destroyed.
		startService(new Intent(getBaseContext(), MyLocationService.class));
		ToastUtils.show(mContext, "重新开启定位服务！");
	}

	@Override
	public void onPause() {

		super.onPause();
		mapView.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {		
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the booking sound and frees the pool. The map is destroyed last, after the base
		// class teardown.
		sp.stop(soundId_long);
		sp.release();
		mapView.onDestroy();
	}

	/* (non-Javadoc)
	 * @see android.widget.SlidingDrawer.OnDrawerOpenListener#onDrawerOpened()
	 */
	@Override
	public void onDrawerOpened() {
		handleView.setImageResource(R.drawable.arrow_down);
	}

	/* (non-Javadoc)
	 * @see android.widget.SlidingDrawer.OnDrawerCloseListener#onDrawerClosed()
	 */
	@Override
	public void onDrawerClosed() {
		handleView.setImageResource(R.drawable.arrow_up);
	}

	@SuppressWarnings("deprecation")
	private void notifiGetCar() {
		NotificationManager nm = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Uses the older Notification constructor and setLatestEventInfo, hence the deprecation
		// suppression.
		Notification notification = new Notification(R.drawable.loading_1,
				"提示", System.currentTimeMillis());
		// The notification is removed once tapped, and plays the default sound.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.ledARGB = -17511;
		notification.defaults = Notification.DEFAULT_SOUND;
		Intent intent = new Intent();
		// Tapping opens the dialer with the number already filled in, without placing the call.
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel://4000000000"));
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification.setLatestEventInfo(mContext, "提示", "您已获得车辆，请在20分钟内使用，否则将取消预约", contentIntent);
		// Id 0 means a new booking notification replaces any earlier one from this method.
		nm.notify(0, notification);
	}

	private void refreshCity() {
		MLog.d("--------------------------------->");
		// The chosen city is the current city minus its last character, for example "ABC" becomes
		// "AB". A single character is kept as it is, and null or empty gives "".
		if (application.addressNowCity!=null && application.addressNowCity.length() > 1) {
			application.addressChooseCity = application.addressNowCity.substring(0, application.addressNowCity.length()-1);
		}else if (application.addressNowCity!=null && application.addressNowCity.length() == 1) {
			application.addressChooseCity = application.addressNowCity;
		}else{
			application.addressChooseCity = "";
		}
	
		
		// The label is set through uiHandler because this method is also reached from onEvent.
		uiHandler.post(new Runnable() {
			
			@Override
			public void run() {
				tv_actionbar_popwindow.setText(application.addressChooseCity);
				
			}
		});
	}

	@Override
	public void onEnterpriseBtnClick(String reason) {
		// Callback from ChoseEnterpriseTipsWindow: books as an enterprise order, passing along the
		// reason the user chose.
		getCar(true, reason);
		
	}

}
