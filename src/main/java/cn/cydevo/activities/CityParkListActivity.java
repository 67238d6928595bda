/*
 * Two-pane picker with areas on the left and the parking lots of the chosen area on the right. On
 * create it registers with the area-code and free-park-point processes and requests all areas.
 * When the areas arrive, their names are copied from application.rowsDataList, the first is
 * selected and its parks are requested. Park replies are sorted nearest first and shown. Tapping a
 * park opens ParkDetailActivity with that ParkInfo, and picking an area also posts a sticky
 * PopPositionEvent.
 */
package cn.cydevo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.cydevo.adapters.CityAdapter;
import cn.cydevo.adapters.ParkListHelperAdapter;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.ParkInfo;
import cn.cydevo.bean.event.PopPositionEvent;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseAreacodeCmd;
import cn.cydevo.bean.in.ResponseFreeParkPointListCmd;
import cn.cydevo.bean.out.RequestReturnCarParkPointListCmd;
import cn.cydevo.process.AreaCodeProcess;
import cn.cydevo.process.GetFreeParkPointListProcess;
import cn.cydevo.utils.InstanceUtils;
import cn.cydevo.utils.MLog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import xzyd.phone.R;

/**
 *
 * 城市停车场：
 *
 * 选择城市对应的停车场信息列表
 *
 */
public class CityParkListActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView lv_city_park_list;// 市
	private ListView lv_city_park_list_name;// 停车场名字

	/**
	 * Area names in the same order as application.rowsDataList, so a list position is also an
	 * index into rowsDataList.
	 */
	private ArrayList<String> list;
	private CityAdapter cityAdapter;

	private AreaCodeProcess areacodeProcess;
	private GetFreeParkPointListProcess mGetFreeParkPointListProcess;
	private ParkListHelperAdapter parkListHelperAdapter;

	private ResponseAreacodeCmd areaListResponse;
	/**
	 * The last park reply; its msg list is indexed by the position tapped in the park list.
	 */
	private ResponseFreeParkPointListCmd mResponseFreeParkPointListCmd;

	private ImageView btn_go_back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city_park_list);

		// The processes must be registered before initData, because initData sends the area
		// request at once.
		initResponse();
		initView();
		initData();

	}

	private void initResponse() {
		areacodeProcess = (AreaCodeProcess) AreaCodeProcess.getInstance().init(mContext);
		areacodeProcess.setCommandResponseListener(this);

		mGetFreeParkPointListProcess = (GetFreeParkPointListProcess) GetFreeParkPointListProcess
				.getInstance().init(mContext);
		mGetFreeParkPointListProcess.setCommandResponseListener(this);
	}

	private void initView() {
		lv_city_park_list = (ListView) findViewById(R.id.lv_city_park_list);
		lv_city_park_list_name = (ListView) findViewById(R.id.lv_city_park_list_name);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);

		btn_go_back.setOnClickListener(this);
	}

	private void initData() {
		// 获取区域码
		getAreacodeData();
		if (list == null) {
			list = new ArrayList<String>();
		}
		if (cityAdapter == null) {
			cityAdapter = new CityAdapter(mContext, list);
		}
		// 选择城市
		lv_city_park_list.setAdapter(cityAdapter);
		lv_city_park_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The highlight moves before the request, so the chosen area shows at once while
				// its parks load.
				cityAdapter.setSelectedItem(position);
				cityAdapter.notifyDataSetChanged();
				// The picked area also goes to the home's city label and the special-line list.
				EventBus.getDefault().postSticky(new PopPositionEvent(position));

				// The dialog is dismissed by the next onCmdResponse, whichever reply it is.
				showTipsDialogs("提示", "正在查询停车场信息");
				// 根据区域查询停车场信息
				sendDataParkList(position);

			}
		});

		// 停车场名称
		parkListHelperAdapter = new ParkListHelperAdapter(mContext,
				R.layout.item_park_listview);
		lv_city_park_list_name.setAdapter(parkListHelperAdapter);
		lv_city_park_list_name
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(CityParkListActivity.this,
								ParkDetailActivity.class);
						Bundle bundle = new Bundle();
						// The tapped position indexes the reply's msg list directly; this lines up
						// because sortData sorts that same list in place before it goes into the
						// adapter.
						bundle.putSerializable(
								"parkInfo",
								(Serializable) mResponseFreeParkPointListCmd
										.getMsg().get(position));
						intent.putExtras(bundle);
						activityUtil.jumpTo(intent);

					}
				});
	}

	// 获取全部区域码
	private void getAreacodeData() {
		// The area query is sent with a null command.
		areacodeProcess.processOutputCommand(null);
	}

	// 根据区域查询停车场信息
	private void sendDataParkList(int position) {

		// The area code comes from rowsDataList at the tapped position, along with the fixed value
		// 1000.00 and application.gps.
		RequestReturnCarParkPointListCmd mRequestReturnCarParkPointListCmd = new RequestReturnCarParkPointListCmd(
				1000.00, application.gps, application.rowsDataList
						.get(position).getAreaCode());
		data.setDataBean(mRequestReturnCarParkPointListCmd);
		mGetFreeParkPointListProcess.processOutputCommand(data);
	}

	@Override
	public void doSthNext(int position) {
	}

	/**
	 * 数据返回
	 */
	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		// Each reply closes the dialog, whether for areas or for parks.
		dismissTipsDialogs();
		if (cmd != null && cmd.getDataBean() != null) {
			BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
			if (response.getCode() == 1) {
				// The bean type and the event code together tell an area reply from a park reply.
				if (cmd.getDataBean() instanceof ResponseAreacodeCmd
						&& cmd.getEventCode().equals(
								"lazy_person_request_query_area")) {

					areaListResponse = (ResponseAreacodeCmd) cmd.getDataBean();
					uiHandler.post(new Runnable() {

						@Override
						public void run() {
							// 把区域码数据存入集合中
							list.clear();
							// Names are read from application.rowsDataList, not from the stored
							// reply, so the list mirrors that shared data.
							int size = application.rowsDataList.size();
							for (int i = 0; i < size; i++) {
								String cityName = application.rowsDataList
										.get(i).getAreaName();
								list.add(cityName);
							}

							// The first area is selected and its parks are fetched automatically,
							// so the right pane fills without a tap.
							cityAdapter.setSelectedItem(0);
							cityAdapter.notifyDataSetChanged();

							sendDataParkList(0);
						}
					});

				} else if (cmd.getDataBean() instanceof ResponseFreeParkPointListCmd
						&& cmd.getEventCode()
								.equals("lazy_person_request_return_ordered_car_for_park_point_list")) {
					mResponseFreeParkPointListCmd = (ResponseFreeParkPointListCmd) cmd
							.getDataBean();
					// Sorting is done before posting, on the thread that delivered the reply.
					final List<ParkInfo> data = sortData(mResponseFreeParkPointListCmd
							.getMsg());
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							if (mResponseFreeParkPointListCmd != null
									&& mResponseFreeParkPointListCmd.getMsg() != null
									&& mResponseFreeParkPointListCmd.getMsg()
											.size() >= 0) {
								// Clearing before addAll replaces the old parks, and an empty
								// reply leaves the pane empty.
								parkListHelperAdapter.clear();
								parkListHelperAdapter.addAll(data);
								parkListHelperAdapter.notifyDataSetInvalidated();
								parkListHelperAdapter.notifyDataSetChanged();
							}

						}
					});

				}
			}
		}
	}

	// 对数据进行排序
	private List<ParkInfo> sortData(List<ParkInfo> data) {
		// A null list gives size 0, so no sort runs and null is returned; the non-null check
		// before addAll then skips the update.
		int size = data == null ? 0 : data.size();
		for (int i = 0; i < size; i++) {
			Collections.sort(data, new Comparator<ParkInfo>() {
				@Override
				public int compare(ParkInfo lhs, ParkInfo rhs) {
					// Each park's distance from application.longitude/latitude is compared in
					// ascending order, e.g. parks at 300 and 120 end up as 120 then 300, nearest
					// first.
					double d1 = InstanceUtils.instanceStr(lhs.getLongitude(),
							lhs.getLatitude(), application.longitude,
							application.latitude);
					double d2 = InstanceUtils.instanceStr(rhs.getLongitude(),
							rhs.getLatitude(), application.longitude,
							application.latitude);
					return Double.valueOf(d1).compareTo(Double.valueOf(d2));
				}
			});
		}
		MLog.d("list--------------->" + data);
		return data;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_back:
			// Back only closes this screen.
			finish();
			break;

		default:
			break;
		}
	}
}
