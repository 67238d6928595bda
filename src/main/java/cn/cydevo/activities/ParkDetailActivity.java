/*
 * Shows one parking lot's name, address and remaining spaces in a sliding drawer over a 2D map
 * that marks both the lot and the user. The MapView is handed each lifecycle step in turn: create,
 * resume, pause, save state and destroy. onCreate sets up the views and obtains the map, and
 * onStart then reads the ParkInfo extra and, if it is present, fills in the text and places the
 * markers. The drawer handle's icon switches between down and up arrows as the drawer opens and
 * closes, and onResume reopens the drawer if it is closed.
 */
package cn.cydevo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.ParkInfo;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import xzyd.phone.R;

/**
 * 停车场详情
 */
public class ParkDetailActivity extends BaseActivity implements
		View.OnClickListener, SlidingDrawer.OnDrawerOpenListener, SlidingDrawer.OnDrawerCloseListener {
	/** 高德地图对象 */
	private AMap aMap;
	/** 地图视图 */
	private MapView mapView;
	/** 抽屉 */
	private SlidingDrawer layout_car_contrl_slidingdrawer;
	/** 折叠状态按钮 */
	private ImageView handleView;

	private ImageView btn_go_back;
	/** 停车场详细信息名 */
	private TextView detailName;
	/** 停车场详细信息名地址 */
	private TextView detailAddress;
	/** 停车场详细信息停车数 */
	private TextView detailParkNums;
	/** 停车场信息对象 */
	private ParkInfo parkInfo;
	/** 标志点位置信息对象 */
	private LatLng mLatLng;
	/** 用户所在位置信息对象 */
	private LatLng mLatLng_user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.park_detail);
		initViews(savedInstanceState);
		initListener();
		InitData();
	}

	private void initViews(Bundle savedInstanceState) {
		detailName = (TextView) findViewById(R.id.detail_name);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		detailAddress = (TextView) findViewById(R.id.detail_address);
		detailParkNums = (TextView) findViewById(R.id.detail_park_nums);
		layout_car_contrl_slidingdrawer = (SlidingDrawer) findViewById(R.id.layout_car_contrl_slidingdrawer);
		// The handle icon is looked up inside the drawer's handle view, not from the activity
		// root.
		handleView = (ImageView) layout_car_contrl_slidingdrawer.getHandle()
				.findViewById(R.id.iv_handle_btn);
		mapView = (MapView) findViewById(R.id.park_detail_map);
		// The map view gets its own onCreate with the saved state here, before initAMap asks it
		// for the map.
		mapView.onCreate(savedInstanceState);
		btn_go_back.setOnClickListener(this);
	}

	private void initListener() {
		btn_go_back.setOnClickListener(this);
		layout_car_contrl_slidingdrawer.setOnDrawerOpenListener(this);
		layout_car_contrl_slidingdrawer.setOnDrawerCloseListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void InitData() {
		initAMap();
	}

	/**
	 * 初始化地图视图
	 */
	private void initAMap() {
		// The null check makes repeated calls reuse the map already obtained.
		if (aMap == null) {
			aMap = mapView.getMap();
		}
	}

	/**
	 * 在地图上标记停车场和用户位置
	 */
	private void setParkMarker() {
		mLatLng = new LatLng(Double.valueOf(parkInfo.getLatitude()),
				Double.valueOf(parkInfo.getLongitude()));
		// The user's marker uses the latitude and longitude held on the application object.
		mLatLng_user = new LatLng(Double.valueOf(application.latitude),
				Double.valueOf(application.longitude));
		// The camera is centred on the lot at zoom 15. clear then removes markers from an earlier
		// onStart, so returning to the screen does not stack duplicate markers.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15));
		aMap.clear();
		// An anchor of 0.5, 0.5 centres each icon on its coordinate.
		aMap.addMarker(new MarkerOptions()
				.anchor(0.5f, 0.5f)
				.position(mLatLng)
				.title("停车场位置")
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.car_location_mark))
				.snippet(parkInfo.getAddress()).draggable(true).period(10));

		aMap.addMarker(new MarkerOptions()
				.anchor(0.5f, 0.5f)
				.position(mLatLng_user)
				.title("我的位置")
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.location_marker))
				.snippet("").draggable(true).period(10));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The extras are read on every start, so each return to the screen redraws the details and
		// markers. Without any extras, getExtras() is null and this call fails; with extras but no
		// parkInfo key, nothing is filled in.
		parkInfo = (ParkInfo) getIntent().getExtras().getSerializable(
				"parkInfo");
		if (parkInfo != null) {
			setDetail();
			setParkMarker();
		}
	}

	/**
	 * 设置停车场详细信息
	 */
	private void setDetail() {
		// String concatenation turns a null value into the text "null" and a number such as the
		// space count into its digits before setText.
		detailName.setText("" + parkInfo.getParkName());
		detailAddress.setText("" + parkInfo.getAddress());
		detailParkNums.setText("" + parkInfo.getCarSpaceResidual());
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// The drawer is opened on every resume, so the details are in view each time the screen
		// comes back.
		if (!layout_car_contrl_slidingdrawer.isOpened()) {
			layout_car_contrl_slidingdrawer.open();
		}
	}

	@Override
	public void doSthNext(int position) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_back:
			finish();
			break;
		}
	}

	@Override
	public void onDrawerOpened() {
		handleView.setImageResource(R.drawable.arrow_down);
	}

	@Override
	public void onDrawerClosed() {
		handleView.setImageResource(R.drawable.arrow_up);
	}

}
