/*
 * Renders an order's status history as a vertical timeline: each MallOrderDetailStatus row gets a
 * connector segment chosen by its position, an icon and a title mapped from its status code, plus
 * its time and description text. Callers hand over the list through setListData and then refresh
 * the list view. getCount, getItem and getView all read that same list and treat null as empty,
 * and rows are recycled through a ViewHolder stored as the row view's tag.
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
import cn.cydevo.bean.data.MallOrderDetailStatus;

import java.util.List;

import xzyd.phone.R;

public class GoodsOrderStatusListAdapter extends BaseAdapter{
	
	/**
	 * Status codes are matched against MallOrderDetailStatus.getStatusTitle() in getView with
	 * exact, case-sensitive equals, so "notpay" would not match STATUS_NOTPAY.
	 */
	public final static String STATUS_ORDERED = "ordered"; //订单提交成功
	public final static String STATUS_NOTPAY = "notPay";
	public final static String STATUS_PAY = "pay"; //已付款
	public final static String STATUS_DELIVER = "deliver"; //已发货
	public final static String STATUS_RECEIVE = "receive"; //已签收
	public final static String STATUS_CANCEL = "cancel"; //已取消
	public final static String STATUS_CHECK = "check"; //退款审核
	public final static String STATUS_ISCHECK = "isCheck"; //审核通过
	public final static String STATUS_NOCHECK = "noCheck"; 

	private Context mContext;
	private MyApplication application;
	private List<MallOrderDetailStatus> mallOrderStatusList=null;
	
	public GoodsOrderStatusListAdapter(Context mContext){
		this.mContext = mContext;
		this.application = (MyApplication) mContext.getApplicationContext();
		
	}
	/**
	 * Stores the caller's list by reference without copying and does not call
	 * notifyDataSetChanged, so the caller must refresh the view after swapping data.
	 */
	public void setListData(List<MallOrderDetailStatus> mallOrderDetailList) {
		this.mallOrderStatusList = mallOrderDetailList;
	}
	
	@Override
	public int getCount() {
		// Null and empty lists both count as zero rows.
		return (mallOrderStatusList!=null && mallOrderStatusList.size()>0)?mallOrderStatusList.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when position is at or past the end of the list.
		return (mallOrderStatusList!=null && mallOrderStatusList.size()>position)?mallOrderStatusList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view is reused only if it carries a holder; a view without a tag is replaced
		// by a fresh inflation.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_order_status_list, null);
			
			//中间竖线，上边的竖线，下边的竖线，状态图标，状态标题，状态描述，详细时间
			holder.vLine =  convertView.findViewById(R.id.v_line);
			holder.vLineTop = convertView.findViewById(R.id.v_line_top);
			holder.vLineBottom = convertView.findViewById(R.id.v_line_bottom);
			holder.imgGoodsStatus = (ImageView) convertView.findViewById(R.id.img_order_status);
			holder.tvGoodsTitle = (TextView) convertView.findViewById(R.id.tv_goods_order_title);
			holder.tvGoodsWords = (TextView) convertView.findViewById(R.id.tv_goods_order_words);
			holder.tvGoodsTime = (TextView) convertView.findViewById(R.id.tv_goods_order_time);
			convertView.setTag(holder);
		}
		// 数据处理
		if(mallOrderStatusList!=null && mallOrderStatusList.size()>position){
			// Binding happens only when position lies inside the list.
			MallOrderDetailStatus mallOrderStatus= mallOrderStatusList.get(position);
			//然后展示自己的状态
			//第一条：只显示下边的竖线
			if(position == 0){
				// For example, with three entries row 0 shows only the bottom line, row 1 only the
				// middle line and row 2 only the top line, so they join into one continuous line,
				// while a single entry shows none. Every branch sets all three views, which clears
				// state left by a recycled row.
				if(position != mallOrderStatusList.size()-1){
					holder.vLineBottom.setVisibility(View.VISIBLE);
					holder.vLineTop.setVisibility(View.INVISIBLE);
					holder.vLine.setVisibility(View.INVISIBLE);
				}else{
					//只有一条：全部隐藏
					holder.vLineBottom.setVisibility(View.INVISIBLE);
					holder.vLineTop.setVisibility(View.INVISIBLE);
					holder.vLine.setVisibility(View.INVISIBLE);
				}
				
			}else if(position == mallOrderStatusList.size()-1){
				//最后一条：只显示上边的竖线
				holder.vLineBottom.setVisibility(View.INVISIBLE);
				holder.vLineTop.setVisibility(View.VISIBLE);
				holder.vLine.setVisibility(View.INVISIBLE);
			}else{
				//中间：只显示中间竖线
				holder.vLineBottom.setVisibility(View.INVISIBLE);
				holder.vLineTop.setVisibility(View.INVISIBLE);
				holder.vLine.setVisibility(View.VISIBLE);
			}
			
			//判断状态
			String title = "订单提交成功";
			// Map the status code to a title and icon. ordered and notPay share the same title and
			// icon, only pay and deliver use their own drawables, and an unmatched code keeps the
			// default title set just above.
			if(STATUS_ORDERED.equals(mallOrderStatus.getStatusTitle())){
				title = "订单提交成功";
				holder.imgGoodsStatus.setImageResource(R.drawable.ordered);
			}else if(STATUS_NOTPAY.equals(mallOrderStatus.getStatusTitle())){
				title = "订单提交成功";
				holder.imgGoodsStatus.setImageResource(R.drawable.ordered);
			}else if(STATUS_PAY.equals(mallOrderStatus.getStatusTitle())){
				title = "已付款";
				holder.imgGoodsStatus.setImageResource(R.drawable.pay);
			}else if(STATUS_DELIVER.equals(mallOrderStatus.getStatusTitle())){
				title = "已发货";
				holder.imgGoodsStatus.setImageResource(R.drawable.deliver);
			}else if(STATUS_RECEIVE.equals(mallOrderStatus.getStatusTitle())){
				title = "已签收";
				holder.imgGoodsStatus.setImageResource(R.drawable.ordered);
			}else if(STATUS_CHECK.equals(mallOrderStatus.getStatusTitle())){
				title = "退款审核";
				holder.imgGoodsStatus.setImageResource(R.drawable.ordered);
			}else if(STATUS_ISCHECK.equals(mallOrderStatus.getStatusTitle())){
				title = "审核通过";
				holder.imgGoodsStatus.setImageResource(R.drawable.ordered);
			}else if(STATUS_NOCHECK.equals(mallOrderStatus.getStatusTitle())){
				title = "审核未通过";
				holder.imgGoodsStatus.setImageResource(R.drawable.ordered);
			}else if(STATUS_CANCEL.equals(mallOrderStatus.getStatusTitle())){
				title = "订单已取消";
				holder.imgGoodsStatus.setImageResource(R.drawable.ordered);
			}
			// Time and description are shown as delivered by the bean, without formatting.
			holder.tvGoodsTitle.setText(title);
			holder.tvGoodsTime.setText(mallOrderStatus.getLastEditTime());
			holder.tvGoodsWords.setText(mallOrderStatus.getStatusWords());
		}
		return convertView;
	}
	
	class ViewHolder {
		public View vLine;
		public View vLineTop;
		public View vLineBottom;
		public ImageView imgGoodsStatus;
		public TextView tvGoodsTitle;
		public TextView tvGoodsWords;
		public TextView tvGoodsTime;
	}

}
