/*
 * Lists parking locations ordered by distance from the position held in MyApplication, showing
 * name, address and distance. Sorting happens once, in the constructor, and rearranges the
 * caller's list in place. The comparator reads the application's coordinates at sort time, so a
 * later change of position, or a list passed to setparks, is not re-sorted. getView formats the
 * distance with InstanceUtils.instance, while sorting uses InstanceUtils.instanceStr.
 */
package cn.cydevo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.ParkInfo;
import cn.cydevo.utils.InstanceUtils;
import cn.cydevo.utils.MLog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import xzyd.phone.R;

public class ParkListAdapter extends BaseAdapter {

	private Context mContext;
	private MyApplication application;
	private List<ParkInfo> parks = null;

	public ParkListAdapter(Context context, List<ParkInfo> data) {
		super();
		this.mContext = context;
		application = (MyApplication) mContext.getApplicationContext();
		parks = data;
		// Null or empty input is kept as is and skips sorting.
		if (parks != null && parks.size() > 0) {
			sortData();
		}
	}

	private void sortData() {
		int size = parks.size();
		for (int i = 0; i < size; i++) {
			// For example, parks 3.2 and 0.8 away end up with the 0.8 one first. Collections.sort
			// is stable, so parks at equal distance keep their incoming order.
			Collections.sort(parks, new Comparator<ParkInfo>() {
				@Override
				public int compare(ParkInfo obj1, ParkInfo obj2) {
					double distance1 = InstanceUtils.instanceStr(
							obj1.getLongitude(), obj1.getLatitude(),
							application.longitude,
							application.latitude);
					double distance2 = InstanceUtils.instanceStr(
							obj2.getLongitude(), obj2.getLatitude(),
							application.longitude,
							application.latitude);
					// 距离从小到大
					return new Double(distance1).compareTo(new Double(
							distance2));
				}
			});
		}
		MLog.d("list--------------->" + parks);
	}

	@Override
	public int getCount() {
		return (parks != null && parks.size() > 0) ? parks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (parks != null && parks.size() > position) ? parks.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_park_tran_list, null);
			holder.park_name = (TextView) convertView
					.findViewById(R.id.park_name);
			holder.park_adress_instance = (TextView) convertView
					.findViewById(R.id.park_adress_instance);
			holder.park_adress = (TextView) convertView
					.findViewById(R.id.park_adress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Bound only when position is inside the list.
		if (parks != null && parks.size() > position) {
			holder.park_name.setText(parks.get(position).getParkName());
			// Concatenating with an empty string turns whatever InstanceUtils.instance returns
			// into text for setText.
			holder.park_adress_instance.setText(""
					+ InstanceUtils.instance(parks.get(position).getLongitude(), parks.get(position).getLatitude(),
					application.longitude , application.latitude));
			holder.park_adress.setText(parks.get(position).getAddress());
		}
		return convertView;
	}

	public List<ParkInfo> getparks() {
		return parks;
	}

	/**
	 * Replaces the list without sorting it, unlike the constructor.
	 */
	public void setparks(List<ParkInfo> lists) {
		this.parks = lists;
	}

	class ViewHolder {
		public TextView park_name;
		public TextView park_adress_instance;
		public TextView park_adress;
	}

}
