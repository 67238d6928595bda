/*
 * Shows an AMap map view with a back button that returns to the home screen. The activity forwards
 * its own onCreate, onResume, onPause and onDestroy to the MapView, which the map SDK needs to run
 * and release the map.
 */
package cn.cydevo.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.cydevo.base.BaseActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

import xzyd.phone.R;

/**
 * 行程地图：
 */
public class CarOrderMapActivity extends BaseActivity implements
		View.OnClickListener {
	private MapView map_td_maps;
	private ImageView btn_go_back;

	private AMap aMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.car_order_map);

		initViews();
		// The MapView must get onCreate with the saved state before getMap is called on it.
		map_td_maps.onCreate(savedInstanceState);
		aMap = map_td_maps.getMap();

	}

	private void initViews() {
		map_td_maps = (MapView) findViewById(R.id.map_td_maps);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);

		btn_go_back.setOnClickListener(this);
	}

	@Override
	public void doSthNext(int position) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle call is forwarded after the activity's own super call, keeping the map in
		// step with the screen.
		map_td_maps.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		map_td_maps.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		map_td_maps.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.btn_go_back:
			// Back jumps to the home screen rather than just finishing.
			activityUtil.jumpBackTo(MainHomeActivity.class);
			break;

		default:
			break;
		}
	}

}
