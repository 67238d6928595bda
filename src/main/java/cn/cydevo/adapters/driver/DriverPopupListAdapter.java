/*
 * Adapter for a popup list of status choices: each entry of the list becomes one text row, with
 * row views reused through a ViewHolder kept in the view's tag.
 */
package cn.cydevo.adapters.driver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import xzyd.phone.R;

/**
 * 司机状态选择弹窗：one text row per entry, in list order.
 */
public class DriverPopupListAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> list;

	public DriverPopupListAdapter(Context context, List<String> list) {
		super();
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null instead of throwing.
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
			// Inflated without a parent, so the size set on the row's root layout is not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_driver_popup_list, null);
			holder.tv_driver_popup_item = (TextView) convertView.findViewById(R.id.tv_driver_popup_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is reset on every call, so a reused row always shows its own entry.
		holder.tv_driver_popup_item.setText(list.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView tv_driver_popup_item;
	}
}
