/*
 * Shows the details of one car trip held in application.curDetailCarOrderData: brand and model,
 * plate, the fee parts and total, mileage, duration, and a list of the boarding point, the
 * drop-off point and the status entries. Views and the adapter are built once in onCreate, and the
 * data is refilled on every onResume. onDestroy clears the shared order, so a later screen cannot
 * show this trip by mistake. Back jumps to the order history, and tapping the tips text dials a
 * fixed hotline.
 */
package cn.cydevo.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cydevo.adapters.CarOrderDetailStatesAdapter;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.OrderEditItem;

import java.util.List;

import xzyd.phone.R;

/**
 * 行程明细：
 */
public class CarOrderDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView btn_go_back;
	private ListView lv_car_order_detail_msgs;
	/**
	 * Holds the boarding point, the drop-off point and the status items, in that order.
	 */
	private CarOrderDetailStatesAdapter mAdapter;

	private TextView tv_car_brand_and_models;
	private TextView tv_tips_contact_server;
	private TextView tv_car_lpn;
	private TextView tv_returncar_mincost;
	private TextView tv_order_mileage;
	private TextView tv_returncar_mileage_cost;
	private TextView tv_returncar_order_cost_time;
	private TextView tv_returncar_order_time_cost;
	private TextView tv_returncar_money;

	// 上车
	OrderEditItem startPoint;
	// 下车
	OrderEditItem endPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_car_detail);

		initViews();

	}

	private void initViews() {
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		lv_car_order_detail_msgs = (ListView) findViewById(R.id.lv_car_order_detail_msgs);

		tv_car_brand_and_models = (TextView) findViewById(R.id.tv_car_brand_and_models);
		tv_tips_contact_server = (TextView) findViewById(R.id.tv_tips_contact_server);
		tv_car_lpn = (TextView) findViewById(R.id.tv_car_lpn);
		tv_returncar_mincost = (TextView) findViewById(R.id.tv_returncar_mincost);
		tv_order_mileage = (TextView) findViewById(R.id.tv_order_mileage);
		tv_returncar_mileage_cost = (TextView) findViewById(R.id.tv_returncar_mileage_cost);
		tv_returncar_order_cost_time = (TextView) findViewById(R.id.tv_returncar_order_cost_time);
		tv_returncar_order_time_cost = (TextView) findViewById(R.id.tv_returncar_order_time_cost);
		tv_returncar_money = (TextView) findViewById(R.id.tv_returncar_money);

		mAdapter = new CarOrderDetailStatesAdapter(this);
		lv_car_order_detail_msgs.setAdapter(mAdapter);

		btn_go_back.setOnClickListener(this);
		tv_tips_contact_server.setOnClickListener(this);

		// 上车、下车
		startPoint = new OrderEditItem();
		// These two items are created once and reused on every refresh; each refresh clears the
		// adapter before re-adding them.
		endPoint = new OrderEditItem();
	}

	@Override
	public void doSthNext(int position) {
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refilling here rather than in onCreate picks up any change to the shared order after
		// returning from another screen.
		initData();
	}

	private void initData() {
		// With no current order, nothing is set and the views keep their layout defaults.
		if (application.curDetailCarOrderData != null) {
			// Brand and model are joined with no separator, e.g. "A" and "B" give "AB".
			tv_car_brand_and_models.setText(application.curDetailCarOrderData
					.getCarBrand()
					+ application.curDetailCarOrderData.getModels());
			tv_car_lpn.setText(application.curDetailCarOrderData.getLpn());
			// A fee that is null, empty or only whitespace (checked after trim) shows as "¥0";
			// otherwise the raw string is prefixed, e.g. "15" gives "¥15".
			if (application.curDetailCarOrderData.getMinCost() != null
					&& !application.curDetailCarOrderData.getMinCost().trim()
							.equals("")) {
				tv_returncar_mincost.setText("¥"
						+ application.curDetailCarOrderData.getMinCost());
			} else {
				tv_returncar_mincost.setText("¥" + 0);
			}
			if (application.curDetailCarOrderData.getMileage() != null
					&& !application.curDetailCarOrderData.getMileage().trim()
							.equals("")) {
				// Mileage gets a kilometre suffix, e.g. "12.5" gives "12.5公里", and a missing value
				// gives "0公里".
				tv_order_mileage.setText(application.curDetailCarOrderData
						.getMileage() + "公里");
			} else {
				tv_order_mileage.setText(0 + "公里");
			}
			if (application.curDetailCarOrderData.getMileageCost() != null
					&& !application.curDetailCarOrderData.getMileageCost()
							.trim().equals("")) {
				tv_returncar_mileage_cost
						.setText("¥"
								+ application.curDetailCarOrderData
										.getMileageCost());
			} else {
				tv_returncar_mileage_cost.setText("¥" + 0);
			}
			if (application.curDetailCarOrderData.getOrdertime() != null
					&& !application.curDetailCarOrderData.getOrdertime().trim()
							.equals("")) {
				// Duration gets a minute suffix, e.g. "30" gives "30分钟".
				tv_returncar_order_cost_time
						.setText(application.curDetailCarOrderData
								.getOrdertime() + "分钟");
			} else {
				tv_returncar_order_cost_time.setText(0 + "分钟");
			}
			if (application.curDetailCarOrderData.getTimeCost() != null
					&& !application.curDetailCarOrderData.getTimeCost().trim()
							.equals("")) {
				tv_returncar_order_time_cost
						.setText("¥"
								+ application.curDetailCarOrderData
										.getTimeCost());
			} else {
				tv_returncar_order_time_cost.setText("¥" + 0);
			}
			if (application.curDetailCarOrderData.getTotalPrice() != null
					&& !application.curDetailCarOrderData.getTotalPrice().trim()
							.equals("")) {
				tv_returncar_money.setText("¥"
						+ application.curDetailCarOrderData.getTotalPrice());
			} else {
				tv_returncar_money.setText("¥" + 0);
			}

			// Clearing first keeps repeated onResume calls from stacking duplicate rows.
			mAdapter.clear();

			// 上车
			if (application.curDetailCarOrderData.getAboardSite() != null
					&& !application.curDetailCarOrderData.getAboardSite().trim()
							.equals("")) {
				// The site text is stored in the item's edit-time field, next to its label.
				startPoint.setOrderEditState("上车地点");
				startPoint.setEditTime(application.curDetailCarOrderData
						.getAboardSite());
				mAdapter.add(startPoint);
			}
			// 下车
			if (application.curDetailCarOrderData.getGetOffSite() != null
					&& !application.curDetailCarOrderData.getGetOffSite().trim()
							.equals("")) {
				endPoint.setOrderEditState("下车地点");
				endPoint.setEditTime(application.curDetailCarOrderData
						.getGetOffSite());
				mAdapter.add(endPoint);
			}

			// 行程过程
			List<OrderEditItem> items = application.curDetailCarOrderData
					.getOrderStatus();
			// Status entries go after the two points; a null or empty list adds nothing.
			if (items != null && items.size() > 0) {
				mAdapter.addAll(items);
			}

			mAdapter.notifyDataSetInvalidated();
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.btn_go_back:
			// Back goes to the order history screen rather than simply finishing.
			activityUtil.jumpBackTo(OrderCarHistoryActivity.class);
			break;
		// 拨打客服电话
		case R.id.tv_tips_contact_server:
			callPhone();
			break;

		default:
			break;
		}
	}

	// 拨打客服电话
	private void callPhone() {
		// 调用系统电话功能
		Intent intent = new Intent();
		// ACTION_CALL places the call directly instead of opening the dialer, which on Android
		// needs the CALL_PHONE permission.
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:4000000000"));
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the shared order ends its use here; the next detail screen needs a new order
		// set before it opens.
		application.curDetailCarOrderData = null;
	}
}
