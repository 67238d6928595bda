/*
 * Lists shop orders, one row per MallOrderItem, showing order number, total price, last edit time,
 * a progress label and a horizontal strip of the order's goods images. Each bind builds a new
 * HorizontalIMGAdapter over that order's image list and attaches it to the row's
 * HorizontalListView, so the strip follows the row even when the row view is recycled. The order
 * list is shared by reference through the constructor and setter, and null counts as no rows.
 */
package cn.cydevo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.MallOrderItem;
import cn.cydevo.view.HorizontalListView;

import java.util.List;

import xzyd.phone.R;

public class MyShopOrderAdapter extends BaseAdapter {

	private Context mContext;
	private MyApplication application;
	private List<MallOrderItem> MallOrderStatusAll = null;


	public MyShopOrderAdapter(Context mContext, List<MallOrderItem> MallOrderStatusAll) {
		super();
		this.MallOrderStatusAll = MallOrderStatusAll;
		this.mContext = mContext;
		application = (MyApplication) mContext.getApplicationContext();
	}


	public List<MallOrderItem> getMallOrderStatusAll() {
		return MallOrderStatusAll;
	}


	/**
	 * Replaces the list reference only; callers refresh the list view themselves.
	 */
	public void setMallOrderStatusAll(List<MallOrderItem> mallOrderStatusAll) {
		MallOrderStatusAll = mallOrderStatusAll;
	}


	@Override
	public int getCount() {
		return (MallOrderStatusAll != null && MallOrderStatusAll.size() > 0) ? MallOrderStatusAll
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (MallOrderStatusAll != null && MallOrderStatusAll.size() > position) ? MallOrderStatusAll
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means a fresh inflation; otherwise the holder set on first inflation
		// is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_shop_order_list, null);

			holder.lv_shop_order_pic = (HorizontalListView) convertView
					.findViewById(R.id.lv_shop_order_pic);
			holder.tv_shop_order_no = (TextView) convertView
					.findViewById(R.id.tv_shop_order_no);
			holder.tv_shop_order_money = (TextView) convertView
					.findViewById(R.id.tv_shop_order_money);
			holder.tv_shop_order_time = (TextView) convertView
					.findViewById(R.id.tv_shop_order_time);
			holder.tv_item_goods_order_status = (TextView) convertView
					.findViewById(R.id.tv_item_goods_order_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(MallOrderStatusAll!=null){
			holder.tv_shop_order_no.setText(MallOrderStatusAll.get(position).getOrderNo());
			holder.tv_shop_order_money.setText(MallOrderStatusAll.get(position).getTotalPrice());
			holder.tv_shop_order_time.setText(MallOrderStatusAll.get(position).getLastEditTime());
			// A new adapter is created on every bind because the recycled strip may still show the
			// images of a previously bound order.
			HorizontalIMGAdapter adapter = new HorizontalIMGAdapter(mContext,MallOrderStatusAll.get(position).getGoodsImgUrls());
			holder.lv_shop_order_pic.setAdapter(adapter);
			// Only the exact code "notPay" reads as in progress; every other status value is
			// labelled finished.
			if(MallOrderStatusAll.get(position).getOrderStatus().equals("notPay")){
				holder.tv_item_goods_order_status.setText("正在进行");
			}else{
				holder.tv_item_goods_order_status.setText("已完成");
			}
		}
		return convertView;
	}

	class ViewHolder {

		
		public TextView tv_item_goods_order_status;
		public TextView tv_shop_order_money;
		public TextView tv_shop_order_no;
		public TextView tv_shop_order_time;
		public HorizontalListView lv_shop_order_pic;
	}

}
