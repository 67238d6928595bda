/*
 * Drives a map screen for returning a car at a transfer point: the map is centred on a fixed
 * coordinate, AMap location updates are written into shared fields on the application object, and
 * buttons start a return, a cancellation or a phone call. onCreate keeps the saved state for the
 * MapView, onCreateView wires the views and the map, and onResume, onPause and onDestroy forward
 * the lifecycle to the MapView as it requires. Location runs only between activate, which the map
 * calls once its location layer is on, and deactivate, which onPause calls.
 */
package cn.cydevo.fragment.tran;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevo.base.BaseFragment;
import cn.cydevo.utils.MLog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import org.json.JSONObject;

import xzyd.phone.R;

public class ChangeReturnCarFrament extends BaseFragment implements View.OnClickListener,LocationSource,
        AMapLocationListener, AMap.OnMarkerClickListener,AMap.InfoWindowAdapter{
	private MapView mapView;
	private AMap aMap;  
	/**
	 * Set by the map in activate and cleared in deactivate.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * Created lazily in activate and destroyed in deactivate, so at most one manager is live at a
	 * time.
	 */
	private LocationManagerProxy mAMapLocationManager;
	private LatLng mLatLng;
	//取消订单按钮
	private Button ibtn_changereturn_cancle_order;
	//还车按钮
	private Button ibtn_changereturn_return_car;
	//拨打电话按钮
	private ImageView ibtn_tobar_cal;
	private ProgressDialog mProgressDialog;
	public static final String ChangeReturnCarFrament = "ChangeReturnCarFrament";
	private TextView tv_change_point_position;
    protected String mCheckTranJson;
    private String returnCarmessage = null;
    protected String mCheckDriverReturnCarCancleData;
    private String orderCarmessage = null;
    String msg;
    public String orderId,lpn;
    int orderTimeCount;
    protected String mCancelOrderMessageStringJson;
	private Bundle savedInstanceState;
	private JSONObject jsonObject2;
	/**
	 * Assigned the host activity in onCreate and used for the alert dialog and the location
	 * manager.
	 */
	Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept because the MapView's onCreate, which needs this bundle, is called later from
		// initViews during onCreateView.
		this.savedInstanceState = savedInstanceState;
		mContext=getActivity();
		MLog.e("设置转换点还车状态");
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		View mViewServer = inflater.inflate(R.layout.changereturncar, container,false);
		// initViews must come before init, since init reads the map from the MapView that
		// initViews finds and starts.
		initViews(mViewServer);
		initData();
		init();
		mViewServer.setOnClickListener(null);
		return mViewServer;
	}
	/* 方法说明：初试化视图*/
	private void initViews(View mViewServer) {
		ibtn_changereturn_cancle_order = (Button) mViewServer.findViewById(R.id.ibtn_changereturn_cancle_order);
		ibtn_changereturn_return_car = (Button) mViewServer.findViewById(R.id.ibtn_changereturn_return_car);
		tv_change_point_position = (TextView) mViewServer.findViewById(R.id.tv_change_point_position);
		mapView = (MapView) mViewServer.findViewById(R.id.return_park_car_map_think);
		// The MapView must receive onCreate before init calls getMap on it.
		mapView.onCreate(savedInstanceState);
		ibtn_changereturn_cancle_order.setOnClickListener(this);
		ibtn_changereturn_return_car.setOnClickListener(this);
		ib_topbar_menu = (ImageButton) mViewServer.findViewById(R.id.ib_topbar_menu);
		ibtn_tobar_cal = (ImageView) mViewServer.findViewById(R.id.ibtn_tobar_cal);
		ib_topbar_menu.setOnClickListener(this);
		ibtn_tobar_cal.setOnClickListener(this);
	}
	/**
	 * 功能ֹ: 初始化AMap地图对象
	 */
	private void init() {
		// The map and its location setup are fetched only once per fragment instance; every call
		// then centres the camera on a fixed latitude and longitude at zoom level 18.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
//地图中心点的经纬度（纬度, 经度）
		mLatLng = new LatLng(22.495643, 113.892543);
//设置地图放大倍数
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 18));
	}
	
	
	private void setParkMarker() {
		// Places a draggable marker, anchored at its centre (0.5, 0.5), at mLatLng, so init must
		// have set that point first.
		aMap.addMarker(new MarkerOptions()
				.anchor(0.5f, 0.5f)
				.position(mLatLng)
				.title("")
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_logo_b))
				.snippet("").draggable(true).period(10));

	}


	@Override
	public void onResume() {
		super.onResume();
		// The MapView needs each host lifecycle call forwarded to it.
		mapView.onResume();
	}

	/**
	 * 功能:设置一些AMap的属性
	 */
	private void setUpMap() {
		// With this fragment as the location source, turning on the location layer makes the map
		// call activate.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
	}

	private void initData() {
	}

	@Override
	public void onPause() {
		super.onPause();
		onSaveInstanceState(outState);
		mapView.onPause();
		// Stops location updates and releases the manager whenever the screen is paused.
		deactivate();
	}
	
	private Bundle outState;

	private ImageButton ib_topbar_menu;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 还车
		case R.id.ibtn_changereturn_return_car:
			// A non-null longitude on the application object is taken as proof that a location fix
			// has arrived; without one the user only sees a notice that positioning is in
			// progress.
			if (application.longitude != null) {
	               showTipsDialogs("转换点还车", "正在向服务器还车 请稍等...");
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("定位！");
				builder.setMessage("正在定位您的当前位置");
				builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.show();
			}
			break;
		// 取消订单
		case R.id.ibtn_changereturn_cancle_order:
			showTipsDialogs("正在取消转换点还车", "请稍等...");
			break;

		// 点击拨打电话
		case R.id.ibtn_tobar_cal:
			MLog.e("拨打电话");
			// Places the call at once with the CALL action rather than opening the dialer, which
			// Android allows only when the app holds the call permission.
			Intent inten = new Intent();
			inten.setAction("android.intent.action.CALL");
			inten.setData(Uri.parse("tel:4000000000"));
			startActivity(inten);
			break;

		}
	}
	/**
	 * 方法必须重写
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// The guard keeps a repeated activate from creating a second manager; updates are
		// requested from the "lbs" provider with -1 and 15 as the time and distance arguments,
		// delivered to this fragment.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(mContext);
			mAMapLocationManager.setGpsEnable(true);
			mAMapLocationManager.requestLocationData(
					"lbs", -1, 15, this);
		}
	}
	/**
	 * 方法必须重写
	 */
	@Override
	public void deactivate() {
		mListener = null;
		// Null-safe so deactivate can run from onPause even if activate never did; the field is
		// cleared afterwards so the next activate builds a fresh manager.
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}
	
	/**
	 * 方法必须重写
	 */
	@Override
	public void onLocationChanged(Location location) {

	}
	/**
	 * 方法必须重写
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
	/**
	 * 方法必须重写
	 */
	@Override
	public void onProviderEnabled(String provider) {

	}
	/**
	 * 方法必须重写
	 */
	@Override
	public void onProviderDisabled(String provider) {

	}
	/**
	 * 方法必须重写
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Only an error code of 0 counts as a valid fix, and other codes are only logged;
		// coordinates are stored as strings, and gps joins them as "latitude,longitude", so 22.5
		// and 113.9 give "22.5,113.9".
		if (amapLocation != null
				&& amapLocation.getAMapException().getErrorCode() == 0) {
			application.latitude = amapLocation.getLatitude() + "";// 获取纬度
			application.longitude = amapLocation.getLongitude() + "";// 获取经度
			application.gps = amapLocation.getLatitude() +","+ amapLocation.getLongitude();
			MLog.e("ChangfRetrunCar +++gps  =  "+application.gps);
		} else if (amapLocation != null) {
			MLog.e("AmapErr","Location ERR:" + amapLocation.getAMapException().getErrorCode());
		}
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null
					&& amapLocation.getAMapException().getErrorCode() == 0) {
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the MapView's resources together with the fragment.
		mapView.onDestroy();
	}



	@Override
	public View getInfoContents(Marker arg0) {
		// Returning null from both adapter methods supplies no custom info-window view.
		return null;
	}



	@Override
	public View getInfoWindow(Marker arg0) {
		return null;
	}



	@Override
	public boolean onMarkerClick(Marker arg0) {
		// Returning false leaves the click unconsumed, so the map's default marker handling still
		// runs.
		return false;
	}
	
}
