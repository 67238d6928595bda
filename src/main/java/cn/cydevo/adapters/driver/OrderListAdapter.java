/*
 * Lists finished driver orders grouped by date in an expandable list, where dates holds one header
 * text per group and OrderList holds that date's orders at the same index. Group rows show the
 * date, and child rows show the user's phone, end time, route or mileage, and the amount. Both
 * lists come from the constructor or from setdatas, which swaps them and refreshes the view. The
 * two lists must stay index-aligned, because the group count is read from dates and the children
 * from OrderList.
 */
package cn.cydevo.adapters.driver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.cydevo.bean.in.driver.CheckOrder;

import java.util.List;

import xzyd.phone.R;

public class OrderListAdapter extends BaseExpandableListAdapter{
	private Context mContext = null;
	private LayoutInflater  mInflater = null;
	private static final String TAG = "FreeCarListBaseAdapter";
	private float mDistance = 0.0f;
	private List<String>  dates;
	/**
	 * OrderList.get(i) must hold the orders for dates.get(i), since getChildrenCount and
	 * getChildView index it by group position.
	 */
	private List<List<CheckOrder.MsgEntity>> OrderList;

	public OrderListAdapter(Context context, List<String>mdates,
							List<List<CheckOrder.MsgEntity>> mOrderList)
	{
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// A null argument leaves its field null, and getGroupCount or getChildrenCount would then
		// throw NullPointerException.
		if(mdates!=null){
			dates = mdates;
		}
		if(mOrderList!=null){
			OrderList =mOrderList;
		}

	}
	public void setdatas(List<String>mdates,
						 List<List<CheckOrder.MsgEntity>> mOrderList){
		dates = mdates;
		OrderList = mOrderList;
		// Makes the list ask again for group and child counts for the new data.
		notifyDataSetChanged();
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children are not exposed as objects here; orders are read straight from OrderList when
		// binding.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int position, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
        if (convertView == null) {
            holder =  new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
			            R.layout.activity_driver_specialcar_specialline, null);
			holder.tvuserNo=(TextView)convertView.findViewById(R.id.tvuserNo);
			holder.tvspecialLineOrCar=(TextView)convertView.findViewById(R.id.tvspecialineOrCar);
			holder.tvfinishOderTime=(TextView)convertView.findViewById(R.id.tvorder_finish_time);
			holder.tvmileageOrRoute=(TextView)convertView.findViewById(R.id.tvmileageOrRoute);
			holder.tvcostMoney=(TextView)convertView.findViewById(R.id.tvcost_money);
			convertView.setTag(holder);
		} else {
		    holder = (ViewHolder) convertView.getTag();
		}

		String status=OrderList.get(groupPosition).get(position).getOrderState();
		String date=dates.get(groupPosition);
		// When the child index is beyond its group's size or there are no dates, binding is
		// skipped and the recycled view keeps its old text.
		if(OrderList!=null&&OrderList.get(groupPosition).size()>position&&dates.size()>0)
		{
			holder.tvuserNo.setText(OrderList.get(groupPosition).get(position).getUserPhone());
			holder.tvfinishOderTime.setText(OrderList.get(groupPosition).get(position).getEndTime());
			if(OrderList.size()>0){
				// "special_line" orders show the start and end points with two spaces between
				// them; every other type shows the mileage.
				if(OrderList.get(groupPosition).get(position).getOrderType().equals("special_line")){
					holder.tvmileageOrRoute.setText(OrderList.get(groupPosition)
							.get(position).getStartPoint()+"  "+
							OrderList.get(groupPosition).get(position).getEndPoint());
				}else {
					holder.tvmileageOrRoute.setText(OrderList.get(groupPosition).get(position).getMileage());
				}
			}
			holder.tvcostMoney.setText(OrderList.get(groupPosition).get(position).getOrderMoney());
		}
		return  convertView;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// There must be an OrderList entry for every group index, or get throws
		// IndexOutOfBoundsException.
		return OrderList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return dates.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// The group count comes from dates alone.
		return dates.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
		    holder =  new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_driver_date, null);
			holder.tvdriver_finish_date=(TextView)convertView.findViewById(R.id.tvdriver_finish_date);
			convertView.setTag(holder);
		} else {
		    holder = (ViewHolder) convertView.getTag();
		}
		// Positions outside dates keep whatever text the recycled view already had.
		if(dates.size()>0&&groupPosition<dates.size())
		{
			holder.tvdriver_finish_date.setText(dates.get(groupPosition));
		}
		return  convertView;
	}

	@Override
	public boolean hasStableIds() {
		// The ids are positions, which refer to different orders after setdatas, so they are
		// declared unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row can be clicked or selected.
		return true;
	}
	/**
	 * Serves both kinds of row: group rows fill only tvdriver_finish_date, and child rows fill
	 * only the other fields.
	 */
	class ViewHolder {
		public TextView  tvuserNo;
		public TextView tvfinishOderTime;
		public TextView tvspecialLineOrCar;
		public TextView tvmileageOrRoute;
		public TextView tvcostMoney;
		public TextView tvdriver_finish_date;
	}
}
