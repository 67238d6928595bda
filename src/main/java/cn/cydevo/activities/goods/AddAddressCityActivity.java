/*
 * Three linked lists let the user pick province, city and area from a region table read from
 * assets once in onCreate. The table is a nested LinkedHashMap, so each list keeps the file's
 * order. The province list is filled at start, and each pick refills the next list from the chosen
 * key. Picking an area looks up its postcode, posts a CityChoosedEvent on the default EventBus and
 * closes the page; mProviceName and mCityName carry the choice between clicks.
 */
package cn.cydevo.activities.goods;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.event.CityChoosedEvent;
import cn.cydevo.utils.MLog;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import xzyd.phone.R;

/**
 * 选择收货地址的省市区：依次选省、市、区，选好区后发出 CityChoosedEvent（含邮编）并返回。
 * 区域数据来自 assets/region.txt，每行 "省,市,区,邮编"。
 */
public class AddAddressCityActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String REGION_FILE = "region.txt";

	private ImageView btn_go_back;
	private TextView tv_address_city_chosen;
	private ListView lv_address_province;
	private ListView lv_address_city;
	private ListView lv_address_area;

	private ArrayAdapter<String> provinceAdapter;
	private ArrayAdapter<String> cityAdapter;
	private ArrayAdapter<String> areaAdapter;

	/** 省 -> 市 -> 区 -> 邮编，保持文件中的顺序 */
	private LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>> regions = new LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>>();

	/**
	 * Set by the province list and read by the two lists below it; mCityName is cleared whenever
	 * the province changes.
	 */
	private String mProviceName;
	private String mCityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_address_city);
		initView();
		initData();
		initListener();
	}

	private void initView() {
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		tv_address_city_chosen = (TextView) findViewById(R.id.tv_address_city_chosen);
		lv_address_province = (ListView) findViewById(R.id.lv_address_province);
		lv_address_city = (ListView) findViewById(R.id.lv_address_city);
		lv_address_area = (ListView) findViewById(R.id.lv_address_area);
	}

	private void initData() {
		// Regions must be loaded before the province adapter copies the key set; a failed read
		// leaves every list empty.
		loadRegions();
		provinceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>(regions.keySet()));
		// City and area lists start empty in their own ArrayLists, which clear and addAll change
		// in place.
		cityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		areaAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		lv_address_province.setAdapter(provinceAdapter);
		lv_address_city.setAdapter(cityAdapter);
		lv_address_area.setAdapter(areaAdapter);
	}

	private void initListener() {
		btn_go_back.setOnClickListener(this);
		lv_address_province.setOnItemClickListener(this);
		lv_address_city.setOnItemClickListener(this);
		lv_address_area.setOnItemClickListener(this);
	}

	/**
	 * 读取区域数据；空行跳过
	 */
	private void loadRegions() {
		BufferedReader reader = null;
		try {
			// Read as UTF-8 so the Chinese names decode the same on every device.
			reader = new BufferedReader(new InputStreamReader(getAssets().open(REGION_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Whitespace-only lines count as blank too; other lines are trimmed, so spaces at
				// either end never enter the names.
				if (line.trim().equals("")) {
					continue;
				}
				// A line "P,C,A,Z" gives province P, city C, area A and postcode Z; spaces around
				// inner commas are kept.
				String[] items = line.trim().split(",");
				// Province and city maps are made on first sight, so lines of one city spread over
				// the file still merge into one entry.
				LinkedHashMap<String, LinkedHashMap<String, String>> cities = regions.get(items[0]);
				if (cities == null) {
					cities = new LinkedHashMap<String, LinkedHashMap<String, String>>();
					regions.put(items[0], cities);
				}
				LinkedHashMap<String, String> areas = cities.get(items[1]);
				if (areas == null) {
					areas = new LinkedHashMap<String, String>();
					cities.put(items[1], areas);
				}
				// A repeated area within one city replaces the earlier postcode.
				areas.put(items[2], items[3]);
			}
		} catch (IOException e) {
			// On a read error, the lines read so far stay in the map and are still shown.
			MLog.e("AddAddressCityActivity", "read " + REGION_FILE + " failed: " + e.getMessage());
		} finally {
			// Closing the reader also closes the asset stream beneath it.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.lv_address_province:
			// A new province resets the city and empties the area list.
			mProviceName = provinceAdapter.getItem(position);
			mCityName = null;
			cityAdapter.clear();
			// Cities come out in file order, since each level is a LinkedHashMap.
			cityAdapter.addAll(regions.get(mProviceName).keySet());
			areaAdapter.clear();
			tv_address_city_chosen.setText(mProviceName);
			break;
		case R.id.lv_address_city:
			mCityName = cityAdapter.getItem(position);
			areaAdapter.clear();
			// Needs a province to have been picked; the city list is empty until then, so no city
			// can be clicked first.
			areaAdapter.addAll(regions.get(mProviceName).get(mCityName).keySet());
			tv_address_city_chosen.setText(mProviceName + " " + mCityName);
			break;
		case R.id.lv_address_area:
			String areaName = areaAdapter.getItem(position);
			// The area list holds only areas of the chosen city, so this lookup finds the postcode
			// read from the file.
			String zipcode = regions.get(mProviceName).get(mCityName).get(areaName);
			EventBus.getDefault().post(new CityChoosedEvent(mProviceName, mCityName, areaName, zipcode));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void doSthNext(int position) {

	}
}
