/*
 * Binds each ECarInfo to a car row: brand, power type, time and distance prices, and the distance
 * from the user's position held in MyApplication. Rows are recycled through a ViewHolder tag. When
 * a position lies past the end of the list, a fixed set of car images and names is shown for
 * positions 0 to 4 instead.
 */
package cn.cydevo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.ECarInfo;
import cn.cydevo.utils.InstanceUtils;

import java.util.List;

import xzyd.phone.R;

public class CarListAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * May be null; getCount then returns 0 and no rows are drawn.
	 */
	private List<ECarInfo> cars = null;
	private MyApplication application;
	
	public CarListAdapter(Context context, List<ECarInfo> data) {
		cars = data;
		mContext = context;
		application = (MyApplication) mContext.getApplicationContext();
	}

	@Override
	public int getCount() {
		return cars != null && cars.size() > 0 ?
				cars.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return cars != null && cars.size() > position ?
				cars.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_list, null);
			
			holder.iv_car_list_car = (ImageView) convertView.findViewById(R.id.iv_car_list_car);
			holder.tv_list_car_power = (TextView) convertView.findViewById(R.id.tv_list_car_power);
			holder.carlist_carname = (TextView) convertView.findViewById(R.id.car_list_carname);
			holder.carlist_cost4km = (TextView) convertView.findViewById(R.id.carlist_cost4km);
			holder.carlist_cost4time = (TextView) convertView.findViewById(R.id.carlist_cost4time);
			holder.carlist_instance = (TextView) convertView.findViewById(R.id.carlist_instance);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (cars != null && cars.size() > position) {
			holder.carlist_carname.setText(cars.get(position).getCarBrand());
			holder.tv_list_car_power.setText(cars.get(position).getPowerRapeType());
			
			String cost4Time = cars.get(position).getCost4time();
			
			// A blank or null cost4time counts as 0.0, and the value is divided by 6 to give a
			// price per 10 minutes, e.g. "30" gives 5.0. A non-numeric string throws
			// NumberFormatException.
			float costTimeMin = (Float.parseFloat(cost4Time == null || cost4Time.trim().equals("") ? "0.0" : cost4Time)) / 6.0f;
			
			// The float is printed unrounded, so "20" shows as 3.3333333元/10分钟 +.
			holder.carlist_cost4time.setText(costTimeMin + "元/10分钟 +");
			holder.carlist_cost4km.setText(cars.get(position).getCost4km() + "元/公里");
			// Passes the car's longitude and latitude first, then the user's from MyApplication;
			// the result is appended to the text as returned.
			holder.carlist_instance.setText("距离取车约" + InstanceUtils.instance(cars.get(position).getLongitude(),
				cars.get(position).getLatitude(), application.longitude, application.latitude));
			
		} else {
			// Positions 0 to 4 get fixed images and names, and any other position leaves the
			// recycled row as it was. Only this branch sets the car image.
			switch (position) {
				case 0:
					holder.iv_car_list_car.setImageResource(R.drawable.list_car_zhongtai_yun100);
					holder.carlist_carname.setText("众泰云100");
					break;
				case 1:
					holder.iv_car_list_car.setImageResource(R.drawable.list_car_zhongtai_yun100);
					holder.carlist_carname.setText("众泰云100");
					break;
				case 2:
					holder.iv_car_list_car.setImageResource(R.drawable.list_car_zhongtai_e20);
					holder.carlist_carname.setText("众泰E20");
					break;
				case 3:
					holder.iv_car_list_car.setImageResource(R.drawable.list_car_qirui);
					holder.carlist_carname.setText("奇瑞EQ");
					break;
				case 4:
					holder.iv_car_list_car.setImageResource(R.drawable.list_car_zhongtai_yun100);
					holder.carlist_carname.setText("众泰Z2000");
					break;
				default:
					break;
			}
		}
		return convertView;
	}
	
	class ViewHolder {
		
		public TextView carlist_carname;
		public TextView carlist_cost4time;
		public TextView carlist_cost4km;
		public TextView carlist_instance;
		public ImageView iv_car_list_car;
		public TextView tv_list_car_power;
	}

	public List<ECarInfo> getCars() {
		return cars;
	}

	/**
	 * Only replaces the reference; the caller must refresh the list view.
	 */
	public void setCars(List<ECarInfo> cars) {
		this.cars = cars;
	}
	
	
}
