/*
 * Shows each coupon's title, expiry and amount in item_coupon rows. The list is given in the
 * constructor or replaced with setData, and a null list yields zero rows. Views are recycled
 * through a ViewHolder tag, and the last bound holder is kept in a field.
 */
package cn.cydevo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cydevo.bean.data.CouponInfoData;

import java.util.List;

import xzyd.phone.R;

public class CouponsAdapter extends BaseAdapter {

	private static final String TAG = "CouponsAdapter";
	private List<CouponInfoData> coupons;

	private LayoutInflater mInflater = null;
	/**
	 * Shared across getView calls; it holds only the holder of the row bound last.
	 */
	private ViewHolder mHolder;
	private Context _context;

	public CouponsAdapter(Context mContext,
			List<CouponInfoData> coupons) {

		this._context = mContext;
		this.coupons = coupons;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return coupons != null ? coupons.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return coupons != null && coupons.size() > position ? coupons.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every position when the list is null.
		return coupons != null ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_coupon, null);
			mHolder.tv_coupons_name = (TextView) convertView.findViewById(R.id.tv_coupons_name);
			mHolder.tv_coupons_end_date = (TextView) convertView.findViewById(R.id.tv_coupons_end_date);
			mHolder.tv_coupons_money = (TextView) convertView.findViewById(R.id.tv_coupons_money);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// No null check here; getCount is 0 for a null list, so no row is requested then.
		mHolder.tv_coupons_name.setText(this.coupons.get(position).getTitle());
		// The end time is cut before its first ".", e.g. "12:00:00.0" becomes "12:00:00". Without
		// a "." the whole end time is shown.
		String endtime = this.coupons.get(position).getEndtime();
		// A null end time throws NullPointerException here.
		int dot = endtime.indexOf(".");
		mHolder.tv_coupons_end_date.setText("有效期至: " + (dot >= 0 ? endtime.substring(0, dot) : endtime));
		// The empty-string prefix makes the argument a String whatever type getPrice returns, so
		// the text overload of setText is used.
		mHolder.tv_coupons_money.setText("" + this.coupons.get(position).getPrice());
		return convertView;
	}

	/**
	 * Only replaces the reference; the caller must refresh the list.
	 */
	public void setData(List<CouponInfoData> coupons) {
		this.coupons = coupons;
	}

	class ViewHolder {

		public TextView tv_coupons_name;
		public TextView tv_coupons_end_date;
		public TextView tv_coupons_money;
	}

}
