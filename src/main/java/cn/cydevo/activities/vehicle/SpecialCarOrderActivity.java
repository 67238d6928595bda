/*
 * Shows a box-truck order's vehicle, driver and order times next to a map with a marker at the
 * user's position, and lets the user cancel the order or go on to SpecialCarRunningActivity.
 * onCreate binds the views and makes this screen the listener of the cancel and start process
 * singletons. onStart sets up the map, and onResume starts MyLocationService and registers on
 * EventBus until onPause. A sticky SpecialCarEvent fills the order fields, and each LocationEvent
 * redraws the marker. Replies reach onCmdResponse: a successful cancel returns to
 * MainHomeActivity, a start push opens the running screen, and a refused cancel shows the server's
 * message.
 */
package cn.cydevo.activities.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.cydevo.activities.MainHomeActivity;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.event.LocationDestroyEvent;
import cn.cydevo.bean.event.LocationEvent;
import cn.cydevo.bean.event.SpecialCarEvent;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.vehicle.ResponseCancelOrderSpecialCarCmd;
import cn.cydevo.bean.in.vehicle.ResponseStartSpecialOrderCmd;
import cn.cydevo.bean.in.vehicle.SpecialCarAllInfo;
import cn.cydevo.bean.out.vehicle.RequestCancelOrderSpecialCarCmd;
import cn.cydevo.process.vehicle.CancelOrderSpecialCarProcess;
import cn.cydevo.process.vehicle.StartSpecialOrderProcess;
import cn.cydevo.service.MyLocationService;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.ToastUtils;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import de.greenrobot.event.EventBus;

import xzyd.phone.R;

/**
 * 厢式车司机等待界面
 * 
 */
public class SpecialCarOrderActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * mapView receives every lifecycle call from this activity; aMap is fetched from it once in
	 * initMap and kept across later onStart calls.
	 */
	private MapView mapView;
	private AMap aMap;
	private LatLng mLatLng_user; /**
								 * 当前位置
								 */
	private SpecialCarAllInfo mSpecialCarAllInfo;
	/**
	 * ibtn_closeCarDoor is the cancel-order button, and btn_special_line_ticket_pay_next opens the
	 * running screen without waiting for the start push.
	 */
	private Button btn_special_line_ticket_pay_next, ibtn_closeCarDoor;
	/**
	 * tv_parkName is bound to R.id.tv_order_car_start_money and shows the driver location;
	 * tv_car_driver_Info is bound to R.id.tv_order_car_mileage and shows driver name plus
	 * experience.
	 */
	private TextView tv_special_car_name_lpn, tv_parkName, tv_car_driver_Info,
			tv_ordercar_start_time, tv_ordercar_end_time;
	private CancelOrderSpecialCarProcess mCancelOrderSpecialCarProcess;
	/**
	 * Holds the failure bean of the last refused cancel, whose message is shown in a dialog.
	 */
	private ResponseExceptionCmd mResponseExceptionCmd;
	private StartSpecialOrderProcess mStartSpecialOrderProcess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up views, and initView must run before
		// initListener, which attaches click handlers to the buttons it found.
		this.setContentView(R.layout.activity_special_car_order_wait);
		initView(savedInstanceState);
		initResponse();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// Started on every resume; for a service that is already running, Android delivers another
		// start command rather than creating a second instance.
		this.startService(new Intent(getBaseContext(),
				MyLocationService.class));
		// Sticky registration at once delivers the last posted SpecialCarEvent, so the order
		// fields are filled even if the event was posted before this screen opened.
		EventBus.getDefault().registerSticky(this);
	}

	public void onEventMainThread(SpecialCarEvent event) {
		mSpecialCarAllInfo = event.getmMsg();
		// Stores the order because the cancel request later reads its order number from it.
		initData(mSpecialCarAllInfo);
	}

	@Override
	protected void onStart() {
		super.onStart();
		initMap();
	}

	/**
	 * onStart runs before onResume, so aMap is set here before EventBus registration, and location
	 * events can never reach setParkMarker with a null map.
	 */
	private void initMap() {
		// 初始化地图实例aMap
		if (aMap == null) {
			MLog.d("-------->  map   start");
			aMap = mapView.getMap();
		}
		mLatLng_user = new LatLng(Double.valueOf(application.latitude),
				Double.valueOf(application.longitude));
		// Zoom level 15 centres the camera on the last coordinates the application holds.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng_user, 15));
		setParkMarker();
	}

	// 接收位置更新
	public void onEventMainThread(LocationEvent event) {
		// Each location update also pops a toast with the application's current gps value.
		ToastUtils.show(mContext, "" + application.gps);
		setParkMarker();
	}

	public void onEventMainThread(LocationDestroyEvent event) {
		this.startService(new Intent(getBaseContext(),
				MyLocationService.class));
	}

	private void setParkMarker() {
		mLatLng_user = new LatLng(Double.valueOf(application.latitude),
				Double.valueOf(application.longitude));
		// Clearing first leaves exactly one marker; without it every LocationEvent would add
		// another.
		aMap.clear();
		// An anchor of 0.5, 0.5 centres the icon on the position rather than placing its bottom
		// edge there.
		aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
				.position(mLatLng_user).title("我的位置")
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker))
				.snippet("").draggable(true).period(10));

	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Pairs with registerSticky in onResume, so no events arrive while paused; on resume the
		// sticky SpecialCarEvent is delivered again.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// The cancel reply belongs to this screen; a newer screen may already have set itself.
		// The start push stays with this listener: it opens the running screen even after the
		// user has left this one.
		if (mCancelOrderSpecialCarProcess.getCommandResponseListener() == this) {
			mCancelOrderSpecialCarProcess.setCommandResponseListener(null);
		}
	}

	private void initResponse() {
		// Both processes are shared singletons, and their listener is whichever screen set it
		// last.
		mCancelOrderSpecialCarProcess = (CancelOrderSpecialCarProcess) CancelOrderSpecialCarProcess
				.getInstance().init(mContext);
		mCancelOrderSpecialCarProcess.setCommandResponseListener(this);
		mStartSpecialOrderProcess = (StartSpecialOrderProcess) StartSpecialOrderProcess
				.getInstance().init(mContext);
		mStartSpecialOrderProcess.setCommandResponseListener(this);
	}

	private void initView(Bundle savedInstanceState) {
		btn_special_line_ticket_pay_next = (Button) findViewById(R.id.btn_special_line_ticket_pay_next);
		ibtn_closeCarDoor = (Button) findViewById(R.id.ibtn_closeCarDoor);
		tv_special_car_name_lpn = (TextView) findViewById(R.id.tv_special_car_name_lpn);
		tv_parkName = (TextView) findViewById(R.id.tv_order_car_start_money);
		tv_car_driver_Info = (TextView) findViewById(R.id.tv_order_car_mileage);
		tv_ordercar_start_time = (TextView) findViewById(R.id.tv_ordercar_start_time);
		tv_ordercar_end_time = (TextView) findViewById(R.id.tv_ordercar_end_time);
		mapView = (MapView) findViewById(R.id.return_park_car_map_think);
		mapView.onCreate(savedInstanceState);
	}

	private void initListener() {
		ibtn_closeCarDoor.setOnClickListener(this);
		btn_special_line_ticket_pay_next.setOnClickListener(this);
	}

	/**
	 * Expects vehicle, driver and order info to be present; each field is taken directly from
	 * them.
	 */
	private void initData(SpecialCarAllInfo mSpecialCarAllInfo) {
		tv_special_car_name_lpn.setText(mSpecialCarAllInfo.getVehicleInfo()
				.getModels()
				+ "  "
				+ mSpecialCarAllInfo.getVehicleInfo().getLpn());
		tv_parkName.setText(mSpecialCarAllInfo.getDriverInfo()
				.getDriverLocation());
		tv_car_driver_Info.setText(mSpecialCarAllInfo.getDriverInfo()
				.getDriverName()
				+ " "
				+ mSpecialCarAllInfo.getDriverInfo().getDriverExperience());
		tv_ordercar_start_time.setText(mSpecialCarAllInfo.getOrderInfo()
				.getOrderCreateTime());
		tv_ordercar_end_time.setText(mSpecialCarAllInfo.getOrderInfo()
				.getOrderAutoCancelTime());
	}

	/**
	 * Needs mSpecialCarAllInfo from a SpecialCarEvent, because the request carries only its order
	 * number; the shared data holder from BaseActivity carries it to the process.
	 */
	private void sendDatCancelSpecialCar() {
		RequestCancelOrderSpecialCarCmd mRequestCancelOrderSpecialCarCmd = new RequestCancelOrderSpecialCarCmd(
				mSpecialCarAllInfo.getOrderInfo().getOrderNo());
		data.setDataBean(mRequestCancelOrderSpecialCarCmd);
		mCancelOrderSpecialCarProcess.processOutputCommand(data);
	}

	@Override
	public void doSthNext(int position) {
	}

	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		// The progress dialog from onClick is dismissed for every reply, including pushes and
		// failures.
		this.dismissTipsDialogs();
		if (null == cmd || null == cmd.getDataBean()) {
			return;
		}
		// Every reply bean is read as a BaseResponseCmd, and code 1 means success; both bean type
		// and event code must match before a branch acts.
		BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
		if (response.getCode() == 1) {// 成功
			if (cmd.getDataBean() instanceof ResponseCancelOrderSpecialCarCmd
					&& cmd.getEventCode().equals(
							"lazy_person_request_cancel_order_special_car")) {// 请求取消厢式车专线票订单
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						activityUtil.jumpBackTo(MainHomeActivity.class);
					}
				});
			} else if (cmd.getDataBean() instanceof ResponseStartSpecialOrderCmd
					&& cmd.getEventCode().equals(
							"server_push_person_start_special_car_order")) {
				activityUtil.jumpTo(SpecialCarRunningActivity.class);
			}
		} else { // 失败
			// A refused cancel shows the server's message; other failures are dropped.
			if (cmd.getEventCode().equals(
					"lazy_person_request_cancel_order_special_car")) {
				mResponseExceptionCmd = (ResponseExceptionCmd) cmd.getDataBean();
				showBuider(mResponseExceptionCmd.getMsg());
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Cancelling shows a progress dialog first; it stays up until the reply arrives in
		// onCmdResponse.
		switch (v.getId()) {
		case R.id.ibtn_closeCarDoor:
			this.showTipsDialogs("提示", "正在取消订单");
			sendDatCancelSpecialCar();
			break;
		case R.id.btn_special_line_ticket_pay_next:
			activityUtil.jumpTo(SpecialCarRunningActivity.class);
			break;
		default:
			break;
		}
	}
}
