/*
 * Adapter for a city list with one highlighted row. The caller sets the highlighted position with
 * setSelectedItem and refreshes the list, and getView colours each row by comparing its position
 * with it. Rows reuse their views through a ViewHolder kept in the view's tag.
 */
package cn.cydevo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import xzyd.phone.R;

/**
 * 城市列表：one row per city name; the selected row is shown in green on white, the others in grey.
 */
public class CityAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> list;
	// 当前选中的城市，-1表示没有选中
	private int selectedItem = -1;

	/**
	 * The list is kept by reference, so the caller may refill it and call notifyDataSetChanged.
	 */
	public CityAdapter(Context context, ArrayList<String> list) {
		super();
		this.mContext = context;
		this.list = list;
	}

	/**
	 * Only stores the position; rows change colour when the list redraws, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (list != null && list.size() > 0) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end give null instead of throwing.
		return (list != null && list.size() > position) ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the layout params of the row's root in the XML are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_list, null);
			holder.tv_city_name = (TextView) convertView.findViewById(R.id.tv_city_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_city_name.setText(list.get(position));
		// Both branches set text colour and background, so a reused row never keeps the colours of
		// its earlier position.
		if (position == selectedItem) {
			holder.tv_city_name.setTextColor(Color.parseColor("#04a079"));
			convertView.setBackgroundColor(Color.WHITE);
		} else {
			holder.tv_city_name.setTextColor(Color.parseColor("#454545"));
			convertView.setBackgroundColor(Color.parseColor("#f2f2f2"));
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_city_name;
	}
}
