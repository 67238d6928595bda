/*
 * Shows the goods of one order as rows of name, price prefixed with "￥ " and quantity prefixed
 * with "x ". The list is supplied after construction through setListData, so until then the
 * adapter reports zero rows.
 */
package cn.cydevo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.MallOrderDetailGoods;

import java.util.List;

import xzyd.phone.R;

/**
 * 订单详情页商品列表适配器
 * <br>
 *
 */
public class GoodsOrderDetailListAdapter extends BaseAdapter {
	/**
	 * 用于存放控件
	 */
	class ViewHolder {
		// 单个条目布局内容
		public TextView tvGoodsName;
		public TextView tvGoodsNum;
		public TextView tvGoodsPrice;
	}

	/**
	 * 上下文信息
	 */
	private Context mContext;
	/**
	 * 商品列表
	 */
	private List<MallOrderDetailGoods> mallOrderDetailList = null;
	/** 应用对象 */
	private MyApplication application;

	/**
	 * 初始化适配器
	 * 
	 * @param context
	 *            上下文信息
	 */
	public GoodsOrderDetailListAdapter(Context context) {
		//得到上下文信息
		this.mContext = context;
		//得到应用上下文
		application = (MyApplication) mContext.getApplicationContext();
	}
	
	/**
	 * Replaces the list without refreshing; the caller must call notifyDataSetChanged, and a null
	 * list shows no rows.
	 */
	public void setListData(List<MallOrderDetailGoods> list) {
		this.mallOrderDetailList = list;
	}

	/**
	 * 获取数量
	 */
	public int getCount() {
		return mallOrderDetailList != null && mallOrderDetailList.size() > 0 ? mallOrderDetailList.size()
				: 0;
	}

	/**
	 * 获取单条信息
	 */
	public Object getItem(int position) {
		// Returns null for positions at or past the end.
		return mallOrderDetailList != null && mallOrderDetailList.size() > position ? mallOrderDetailList
				.get(position) : null;
	}

	/**
	 * 获取索引
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 填充界面
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		//从缓存中得到值
		ViewHolder holder = null;
		//判断这个缓存中的值是否存在
		if (null != convertView && null != convertView.getTag()) {
			//拿到这个值
			holder = (ViewHolder) convertView.getTag();
		} else {
			//要缓存这个holder
			holder = new ViewHolder();
			//让这个listview的条目继承这个样式更为方便使用
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_goods_order_detail_list, null);
			
			holder.tvGoodsName = (TextView)convertView.findViewById(R.id.tv_goods_order_name);
			holder.tvGoodsNum = (TextView)convertView.findViewById(R.id.tv_goods_order_num);
			holder.tvGoodsPrice = (TextView)convertView.findViewById(R.id.tv_goods_order_price);
			
			// Caching the holder in the tag lets later binds reuse these lookups; the check above
			// treats a view without a tag as new.
			convertView.setTag(holder);
		}
		//首先判断是否有数据
		if (null != mallOrderDetailList && mallOrderDetailList.size() > position) {
			//得到单条数据
			MallOrderDetailGoods mallOrderDetail = mallOrderDetailList.get(position);
			//商品名称
			holder.tvGoodsName.setText(mallOrderDetail.getGoodsName());
			//商品价格
			holder.tvGoodsPrice.setText("￥ "+mallOrderDetail.getPrice());
			//商品数量
			holder.tvGoodsNum.setText("x "+mallOrderDetail.getGoodsNums());
		}
		// A position beyond the list returns the view without rebinding, so a reused view keeps
		// its old text.
		return convertView;
	}

}
