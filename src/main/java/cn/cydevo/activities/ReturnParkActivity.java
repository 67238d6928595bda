/*
 * Shows a parking lot on an AMap 2D map next to the user's position, and drives the return-car
 * flow through command process singletons. Confirming the park sends a check command. Returning
 * first runs a close-door process, and only a door success sends the return command; the test
 * button sends it directly. Responses reach onCmdResponse, which routes by data bean type and
 * event code to the cost screen, a refreshed layout, or back to pick-up. The application's user
 * status ("useCar", "return", other) picks which bottom panel and back button show. Process
 * listeners live from onStart to onStop, and EventBus registration from onResume to onPause.
 */
package cn.cydevo.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import cn.cydevo.app.MyApplication;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.event.LocationDestroyEvent;
import cn.cydevo.bean.event.LocationEvent;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseCancleReturnCarInParkCmd;
import cn.cydevo.bean.in.ResponseCheckParkPointCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.ResponseReturnCarBillingInfoCmd;
import cn.cydevo.interfaces.OnCarDoorProcessListener;
import cn.cydevo.process.CancelReturnCar2ParkProcess;
import cn.cydevo.process.CheckParkPointProcess;
import cn.cydevo.process.CloseDoorProcess;
import cn.cydevo.process.ReturnCar2ParkPointProcess;
import cn.cydevo.service.MyLocationService;
import cn.cydevo.utils.BuilderUtil;
import cn.cydevo.utils.InstanceUtils;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.ToastUtils;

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
 * SlidingDrawer is deprecated in the Android SDK; this keeps its uses here from raising warnings.
 */
@SuppressWarnings("deprecation")
public class ReturnParkActivity extends BaseActivity implements View.OnClickListener, OnCarDoorProcessListener,
		SlidingDrawer.OnDrawerCloseListener, SlidingDrawer.OnDrawerOpenListener {
	
	/**
	 * Each lifecycle callback below forwards to this view (onCreate, onResume, onPause,
	 * onSaveInstanceState, onDestroy), as the AMap MapView needs to render and release the map.
	 */
	private MapView mapView;
	/**
	 * Set from mapView on the first initMap call and reused afterwards; it stays null until
	 * onStart runs.
	 */
	private AMap aMap;

	/** 用户当前坐标 */
	private LatLng mLatLng_user;
	/** 停车场坐标 */
	private LatLng mLatLng;
	/** 停车点实际距离 */
	private TextView tv_park_point_instance;
	/** 停车场名称 */
	private TextView tv_park_name;
	/** 停车场地址 */
	private TextView tv_park_address;

	/** 还车 */
	private Button ibtn_parkreturncar_return_car;
	/** 取消还车 */
	private Button btn_cancle_return_car;
	/**
	 * Visible only while MyApplication.isInTestState is set (see onResume); it sends the return
	 * command without the close-door check.
	 */
	private Button btn_return_car_test;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_returncar);

		// 初始化命令模式
		mCancelReturnCar2ParkProcess = (CancelReturnCar2ParkProcess) CancelReturnCar2ParkProcess.getInstance().init(mContext);
		// 检测还车的命令处理
		mCheckParkPointProcess = (CheckParkPointProcess) CheckParkPointProcess.getInstance().init(mContext);
		// 还车到定点的命令
		mReturnCar2ParkPointProcess = (ReturnCar2ParkPointProcess) ReturnCar2ParkPointProcess.getInstance().init(
				mContext);
		// 关闭车门
		closeDoorProcess = (CloseDoorProcess) CloseDoorProcess.getInstance().init(mContext);
		// 存放停车返回数据的bean
		mResponseReturnCarBillingInfoCmd = new ResponseReturnCarBillingInfoCmd();
		// The process singletons are initialised above, but this activity is attached to them as
		// listener only later, in onStart.
		initViews(savedInstanceState);
		// Must follow initViews, because it attaches click listeners to the buttons that initViews
		// looks up.
		initListenr();
	}

	/**
	 * 获取数据，填充到页面
	 */
	private void initData() {
		
		// Without park info nothing is filled in; the camera move also needs mLatLng, which
		// setParkMarker sets only when the park's coordinates are non-blank.
		if (application.getParkInfo() != null) {

			// 计算当前位置与停车场的实际距离并显示
			String instance = InstanceUtils.instance(application.getParkInfo().getLongitude(), application
					.getParkInfo().getLatitude(), application.longitude, application.latitude);
			// Arguments go park longitude, park latitude, then the user's longitude and latitude
			// held by the application; the returned string is shown as-is.
			tv_park_point_instance.setText(instance);
			// 停车场
			tv_park_name.setText(application.getParkInfo().getParkName());
			// 地址
			tv_park_address.setText(application.getParkInfo().getAddress());
			
			//地图设置
			if (mLatLng != null) {
				// 设置摄像头
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15));
				// 设置地图标志
				setParkMarker();
			}
		}
	}

	/** 重写返回键 */
	@Override
	public void onBackPressed() {
		// A user in "useCar" status goes back to the home screen; any other status, or no user
		// info, calls exitapplication instead.
		if (this.application.getUserInfo() != null && "useCar".equals(this.application.getUserInfo().getStatus())) {
			this.activityUtil.jumpBackTo(MainHomeActivity.class);
		} else {
			exitapplication();
		}
		
	}

	/** 控件初始化 */
	private void initViews(Bundle savedInstanceState) {

		mapView = (MapView) findViewById(R.id.return_park_car_map_think);
		// Passing the saved Bundle lets the map restore its state; this runs before initMap, which
		// first calls getMap in onStart.
		mapView.onCreate(savedInstanceState);

		// 还车按钮
		ibtn_parkreturncar_return_car = (Button) findViewById(R.id.ibtn_parkreturncar_return_car);
		// 取消还车
		btn_cancle_return_car = (Button) findViewById(R.id.btn_cancle_return_car);
		// 测试用的还车按钮
		btn_return_car_test = (Button) findViewById(R.id.btn_return_car_test);
		// 还车距离停车点的距离
		tv_park_point_instance = (TextView) findViewById(R.id.tv_park_point_instance);
		// 停车场名字
		tv_park_name = (TextView) findViewById(R.id.tv_park_name);
		// 停车场所在的地址
		tv_park_address = (TextView) findViewById(R.id.tv_park_address);
		// 上滑动面板
		layout_car_contrl_slidingdrawer = (SlidingDrawer) findViewById(R.id.layout_car_contrl_slidingdrawer);
		// 滑动图片
		handleView = (ImageView) layout_car_contrl_slidingdrawer.getHandle().findViewById(R.id.iv_handle_btn);
		// 用车状态下显示的布局
		layout_bottom_chose = (RelativeLayout) findViewById(R.id.layout_bottom_chose);
		// 还车状态下显示的布局
		layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		// 确认停车场按钮
		btn_chose_this_park_point = (Button) findViewById(R.id.btn_chose_this_park_point);
		//返回按钮
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		
		// This activity swaps the handle's arrow icon in onDrawerClosed and onDrawerOpened.
		layout_car_contrl_slidingdrawer.setOnDrawerCloseListener(this);
		layout_car_contrl_slidingdrawer.setOnDrawerOpenListener(this);
	}

	//刷新在页面停车还车的布局
	private void  flushViews(){
		// With no user info the visibility set by the layout file is left unchanged.
		if (this.application.getUserInfo() != null) {
			// "useCar" shows the park-confirm panel and the back button; "return" shows the other
			// bottom panel and hides the back button; any other status hides both panels.
			if (application.getUserInfo().getStatus().equals("useCar")) {
				layout_bottom_chose.setVisibility(View.VISIBLE);
				layout_bottom.setVisibility(View.GONE);
				btn_go_back.setVisibility(View.VISIBLE);
				
			} else if(this.application.getUserInfo().getStatus().equals("return")){
				
				layout_bottom_chose.setVisibility(View.GONE);
				layout_bottom.setVisibility(View.VISIBLE);
				btn_go_back.setVisibility(View.GONE);
			}else{
				layout_bottom_chose.setVisibility(View.GONE);
				layout_bottom.setVisibility(View.GONE);
				btn_go_back.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		//初始化eventbus 的
		EventBus.getDefault().register(this);
		// The location service is started on every resume; EventBus was just registered, so
		// LocationEvent updates reach this screen while it is visible.
		startService(new Intent(getBaseContext(), MyLocationService.class));
		if (MyApplication.isInTestState) {// 是否是测试状态
			btn_return_car_test.setVisibility(View.VISIBLE);
		} else {
			btn_return_car_test.setVisibility(View.GONE);
		}
		
		// The drawer is forced open on each resume so the park details stay in view.
		if (!layout_car_contrl_slidingdrawer.isOpened()) {
			layout_car_contrl_slidingdrawer.open();
		}
		// initMap already ran in onStart, so aMap is non-null here; when the park position is
		// known this recentres the camera from the user onto the park.
		initData();
		flushViews();
	}

	@Override
    public void onStart() {
    	// Runs before super.onStart; application.latitude and longitude must parse as numbers, or
    	// Double.valueOf throws.
    	initMap();
        super.onStart();
        // Added on every start and removed in onStop, so the shared process singletons call back
        // into this activity only while it is started.
        registerCommandListeners();
    }

    /**
     * The three command processes report through onCmdResponse; the close-door process reports
     * through processDoorSuccess and processDoorFaild.
     */
    private void registerCommandListeners() {
    	mCheckParkPointProcess.setCommandResponseListener(this);
    	mCancelReturnCar2ParkProcess.setCommandResponseListener(this);
    	mReturnCar2ParkPointProcess.setCommandResponseListener(this);
		closeDoorProcess.setOnCarDoorProcessListener(this);
    }
	
    /**
     * Mirrors registerCommandListeners: each listener added there is removed here.
     */
    private void unRegisterCommandListeners(){
    	mCheckParkPointProcess.removeCommandResponseListener(this);
    	mCancelReturnCar2ParkProcess.removeCommandResponseListener(this);
    	mReturnCar2ParkPointProcess.removeCommandResponseListener(this);
    	closeDoorProcess.removeOnCarDoorProcessListener(this);
    }

    /** 按钮初始化 */
    private void initListenr() {
    	ibtn_parkreturncar_return_car.setOnClickListener(this);
    	btn_cancle_return_car.setOnClickListener(this);
    	btn_return_car_test.setOnClickListener(this);
    	btn_chose_this_park_point.setOnClickListener(this);
    	btn_go_back.setOnClickListener(this);
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_back://返回主页
			activityUtil.jumpBackTo(MainHomeActivity.class);
			break;
		// Only sends the check; the panel switch happens when a successful check response makes
		// onCmdResponse call flushViews.
		case R.id.btn_chose_this_park_point://检查还车
			showTipsDialogs("提示！", "正在确认停车场。。。");
			checkReturnInPark();
			break;
		case R.id.ibtn_parkreturncar_return_car:
			showTipsDialogs("温馨提示", "正在检查车辆状态！");
			// Return begins with the door check, not the return command; processDoorSuccess sends
			// the return command once the door step succeeds.
			closeDoorProcess.processOutputCommand(null);
			break;
		case R.id.btn_cancle_return_car://点击取消还车
			showTipsDialogs("提示！", "正在取消还车中。。。");
			cancelReturnInPark();
			break;
		case R.id.btn_return_car_test://临时点击还车
			showTipsDialogs("提示！", "正在还车。。。");
			returnCar2ParkPoint();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 还车到停车点 
	 */
	private void returnCar2ParkPoint() {
		// The command carries no payload; its response arrives in onCmdResponse with event code
		// lazy_person_request_return_ordered_e_car_to_park.
		mReturnCar2ParkPointProcess.processOutputCommand(null);
	}

	/**
	 * 取消还车 
	 */
	private void cancelReturnInPark() {
		mCancelReturnCar2ParkProcess.processOutputCommand(null);
	}

	/**
	 * 检查是否在停车点还车 
	 */
	protected void checkReturnInPark() {
		mCheckParkPointProcess.processOutputCommand(null);
	}

    @Override
    public void onCmdResponse(CommandData cmd){
    	// The progress dialog is dismissed for every response, success or failure, before routing.
    	dismissTipsDialogs();
        super.onCmdResponse(cmd);
        //拿到返回的数据  
        if(cmd != null && cmd.getDataBean() !=null){
            // Every data bean is read as BaseResponseCmd for its code; the specific handling below
            // relies on instanceof plus the event code.
            BaseResponseCmd response = (BaseResponseCmd)cmd.getDataBean();
            // Success always returns after dispatch, so the failure branches below see only codes
            // other than 1.
            if(response.getCode() == 1) // code == 1 表示是返回的正确信息
            {
            	//界面数据返回
            	if (cmd.getDataBean() instanceof ResponseReturnCarBillingInfoCmd&&cmd.getEventCode().equals("lazy_person_request_return_ordered_e_car_to_park")) {
					// A billing response to the return event opens the cost screen and then closes
					// the Bluetooth link.
					activityUtil.jumpTo(ShowCarCostActivity.class);
					// 关闭蓝牙连接
					application.closeBlueTooth();
		
				} else if (cmd.getDataBean() instanceof ResponseCheckParkPointCmd&&cmd.getEventCode().equals("lazy_person_request_check_park_to_return_car")) {
					//flushViews
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							// Posted to uiHandler so the views change on the UI thread; flushViews
							// re-reads the user status to pick the bottom panel.
							flushViews();
						}
					});
				} else if (cmd.getDataBean() instanceof ResponseCancleReturnCarInParkCmd&&cmd.getEventCode().equals("lazy_person_request_cancel_return_ordered_car_to_park")) {
					MLog.d("cancel return car!");
					activityUtil.jumpBackTo(GetCarInParkActivity.class);
				}
				return;
			}
            //界面异常返回    
			if (cmd.getEventCode().equals("lazy_person_request_return_ordered_e_car_to_park")) {
				// Kept in a field because the UI runnable below reads it later.
				mResponseExceptionCmd = (ResponseExceptionCmd)cmd.getDataBean();
				//失败处理
				this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
						// A "do not resubmit" message is handled like a completed return: status
						// becomes "ready", is saved, and the cost screen opens; any other message
						// is shown in a dialog.
						if (mResponseExceptionCmd.getMsg().toString().contains("请不要重复提交")) {
	            			application.getUserInfo().setStatus("ready");
							application.saveUserInfo(application.getUserInfo());
							activityUtil.jumpTo(ShowCarCostActivity.class);
						} else {
							BuilderUtil.showOK(mContext, "提示", mResponseExceptionCmd.getMsg().toString());
						}
                    }
                });
			} else if(cmd.getEventCode().equals("lazy_person_request_cancel_return_ordered_car_to_park")){ //取消返回数据异常
				// A failed cancel shows a fixed message, whatever the server sent.
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						showBuider("取消还车失败！");
					}
				});
            }else if(cmd.getDataBean() instanceof ResponseCheckParkPointCmd&&cmd.getEventCode().equals("lazy_person_request_check_park_to_return_car")){
				// A failed check shows the message carried by the check bean itself.
				final ResponseCheckParkPointCmd checkParkPointCmd = (ResponseCheckParkPointCmd)cmd.getDataBean();
				//定点异常返回提示    
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						showBuider(checkParkPointCmd.getMsg());
					}
				});
            }
        }
    }
    
    @Override
    public void doSthNext(int position){
    	
    }

	@Override
	public void processDoorSuccess(final int type) {
		dismissTipsDialogs();
		switch (type) {
		// Only a successful close-door step goes on: it changes the dialog text and sends the
		// return command; other types do nothing.
		case TYPE_CLOSE_DOOR:
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showTipsDialogs("温馨提示", "正在归还车辆！");
				}
			});
		
			// Sent from the calling thread; the runnable above only changes the dialog.
			returnCar2ParkPoint();
			break;
		default:

			break;
		}
	}
	
	@Override
	public void processDoorFaild(final int type,final  int errorType) {
		// Wrapped in runOnUiThread because every branch shows a dialog or toast.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissTipsDialogs();
				switch (type) {
				case TYPE_CLOSE_DOOR:
					// Each known error type gets its own instruction dialog; any other code falls
					// back to a retry toast.
					switch (errorType) {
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
	
	//地图初始化
	 private void initMap(){
	        // getMap and the location-layer styling run once; later onStart calls only recentre on
	        // the user and redraw the markers.
	        if (aMap == null) {
	            aMap = mapView.getMap();
	            setUpMap();
	        }
	        // LatLng takes latitude first, so the application's two fields are passed in that
	        // order.
	        mLatLng_user = new LatLng(Double.valueOf(application.latitude), Double.valueOf(application.longitude));
	        // 设置摄像头的位置
	        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng_user, 15));
	        setParkMarker();
	    }
	    
	    /** 设置定位精灵 */
	    private void setUpMap() {
	        // 自定义系统定位小蓝点
	        MyLocationStyle myLocationStyle = new MyLocationStyle();
	        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
	        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
	        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
	        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
	        aMap.setMyLocationStyle(myLocationStyle);
	        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
	        aMap.getUiSettings().setZoomControlsEnabled(false);
	        // Enabled after the style is set, so the map's own position dot uses that style,
	        // alongside the user marker added in setParkMarker.
	        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
	    }

	    /** 设置我的位置和停车场位置标记 */
	    private void setParkMarker() {
	    	// Clearing removes every marker, so each refresh redraws both instead of stacking
	    	// duplicates.
	    	aMap.clear();
	        mLatLng_user = new LatLng(Double.valueOf(application.latitude), Double.valueOf(application.longitude));
	        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(mLatLng_user).title("我的位置")
	                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker)).snippet("").draggable(true)
	                .period(10));
	        if (application.getParkInfo() != null) {
	        	String latString = application.getParkInfo().getLatitude();
	        	String lonString = application.getParkInfo().getLongitude();
	        	// Blank or missing coordinates skip the park marker and leave mLatLng as it was
	        	// (null on the first run), which initData checks before moving the camera.
	        	if (latString != null  &&  lonString != null && 
	        			!latString.trim().equals("") && 
	        			!lonString.trim().equals("")) {
	        		   // Both strings are trimmed before parsing, so " 31.2 " gives 31.2.
	        		   mLatLng = new LatLng(Double.valueOf(latString.trim()),
	        				   Double.valueOf(lonString.trim()));
	       	            aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(mLatLng).title("停车场位置")
	       	                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_location_mark)).snippet("").draggable(true)
	       	                    .period(10));
				}
			}
	    }
	 @Override
    public void onStop() {
        super.onStop();
        // Pairs with registerCommandListeners in onStart.
        unRegisterCommandListeners();
    }
	/** 析构eventbus */
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();

		// Pairs with the register in onResume; EventBus throws on a second register of the same
		// subscriber, so these two must stay balanced.
		EventBus.getDefault().unregister(this);
	}

	/** 定位刷新 */
	public void onEventMainThread(LocationEvent event) {
		
		// Each location update redraws both markers from the application's latest coordinates but
		// leaves the camera where it is.
		setParkMarker();
		MLog.d("refresh   eventbus ---------------------->eventbus");
	}

	/** 重启服务 */
	public void onEventMainThread(LocationDestroyEvent event) {
		// Restarts the location service when it reports being destroyed; this only fires while the
		// screen is registered, between onResume and onPause.
		startService(new Intent(getBaseContext(), MyLocationService.class));
	}

	/** 重载onSaveInstanceState使地图加载周期执行 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/** 重载onDestroy使地图加载周期执行 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	
	private SlidingDrawer layout_car_contrl_slidingdrawer;
	private ImageView handleView;
	/**
	 * The handle icon follows the drawer: up arrow when closed, down arrow when open.
	 */
	@Override
	public void onDrawerClosed() {
		handleView.setImageResource(R.drawable.arrow_up);
	}

	@Override
	public void onDrawerOpened() {
		handleView.setImageResource(R.drawable.arrow_down);
	}
	
	/**
	 * A shared singleton from CloseDoorProcess.getInstance; it reports through
	 * OnCarDoorProcessListener, not the command response listener.
	 */
	private CloseDoorProcess closeDoorProcess;
	/** 用车状态下显示的布局 */
	private RelativeLayout layout_bottom_chose;
	/** 还车状态下显示的布局 */
	private RelativeLayout layout_bottom;
	/** 确认停车场按钮 */
	private Button btn_chose_this_park_point;
	//返回按钮
	private ImageView btn_go_back;
	//取消还车命令类
	private CancelReturnCar2ParkProcess mCancelReturnCar2ParkProcess;
	//检查停车点命令类
	private CheckParkPointProcess mCheckParkPointProcess;
	//还车到停车点
	private ReturnCar2ParkPointProcess mReturnCar2ParkPointProcess;
	// 异常数据返回的bean
	private ResponseExceptionCmd mResponseExceptionCmd;
	// 收取相应信息的bean
	private ResponseReturnCarBillingInfoCmd mResponseReturnCarBillingInfoCmd;
}
