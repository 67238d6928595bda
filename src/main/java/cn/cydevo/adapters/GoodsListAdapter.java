/*
 * Feeds a goods list in which all goods rows come first and shop ads follow. setAdInfos filters
 * the ad list down to entries with isShop 1. The count, item lookup and row binding all index that
 * filtered list by subtracting the goods count. Each row view holds both a goods layout and an ad
 * image, and getView shows one and hides the other.
 */
package cn.cydevo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydevo.bean.data.AdInfo;
import cn.cydevo.bean.data.ListGoods;
import cn.cydevo.view.FitImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

public class GoodsListAdapter extends BaseAdapter {
	class ViewHolder {
		public ImageView iv_goods_logo;//商品图片
		public TextView goods_name;//商品名称
		public TextView goods_detail;//商品介绍
		public TextView goods_price;//商品价格
		public RelativeLayout rl_goods_all;//整个条目的布局
		public FitImageView iv_detail_logo;
	}
	
	/**
	 * 上下文
	 */
	private final Context mContext;
	
	private List<ListGoods> goodses=null;
	
	/**
	 * 广告信息
	 */
	private List<AdInfo> adInfos = null;
	/**
	 * 选择的广告信息
	 */
	private List<AdInfo> adInfoChoses = null;
	
	
	
	/**
	 * 构造方法
	 * @param context
	 */
	public GoodsListAdapter(Context context,List<ListGoods> mGoodses,List<AdInfo> adInfos) {
		mContext = context;
		goodses=mGoodses;
		
		// adInfoChoses holds the shop ads (isShop 1) of the list, picked by setAdInfos.
		adInfoChoses = new ArrayList<AdInfo>();
		// adInfoChoses has to exist before this call because setAdInfos clears and refills it.
		setAdInfos(adInfos);
		
	}

	@Override
	public int getCount() {
		// Rows appear only when the goods list is non-empty and the ad list is non-null; the count
		// is then goods plus filtered ads. For 5 goods and 3 ads of which 2 have isShop 1, the
		// count is 7.
		return goodses !=null &&goodses.size() > 0&&adInfos != null && adInfos.size() >= 0 ? goodses.size()+adInfoChoses.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions from 0 to goods size minus one return goods, and the next ones map to filtered
		// ads; with 5 goods, position 6 returns the second shop ad.
		return goodses !=null &&goodses.size() > position?goodses.get(position):(goodses.size()<=position&& goodses.size()+adInfoChoses.size()>position)?adInfoChoses.get(position-goodses.size()):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
  		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.item_goods_list, null);
			//图片
			holder.iv_goods_logo=(ImageView)convertView.findViewById(R.id.iv_goods_logo);
			//商品名称
			holder.goods_name=(TextView)convertView.findViewById(R.id.goods_name);
			//商品介绍
			holder.goods_detail=(TextView)convertView.findViewById(R.id.goods_detail);
			//商品价格
			holder.goods_price=(TextView)convertView.findViewById(R.id.goods_price);
			//整个条目布局
			holder.rl_goods_all=(RelativeLayout)convertView.findViewById(R.id.rl_goods_all);
			//广告图片
			holder.iv_detail_logo=(FitImageView)convertView.findViewById(R.id.iv_detail_logo);
			
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Hiding the ad image here, and the goods layout in the ad branch, keeps a recycled view
		// from showing both.
		if(goodses!=null&&goodses.size()>position)
		{
			holder.rl_goods_all.setVisibility(View.VISIBLE);
			holder.iv_detail_logo.setVisibility(View.GONE);
			ImageLoader imageloader = ImageLoader.getInstance();
			imageloader.displayImage(goodses.get(position).getGoodsimguri()+"", holder.iv_goods_logo, null, null,null);
			holder.goods_name.setText(goodses.get(position).getGoodsName());
			holder.goods_detail.setText(goodses.get(position).getGoodsDetails());
			holder.goods_price.setText(goodses.get(position).getDiscountPrice()+"");
		}
		else if(adInfos != null && adInfos.size() > 0 && goodses.size()<= position && goodses.size()+adInfoChoses.size() > position)
		{
			holder.rl_goods_all.setVisibility(View.GONE);
			holder.iv_detail_logo.setVisibility(View.VISIBLE);
			ImageLoader imageloader = ImageLoader.getInstance();
			imageloader.displayImage(adInfoChoses.get(position - goodses.size()).getMainImg()+"", holder.iv_detail_logo, null, null,null);
		}
		return convertView;
	}
	/**
	 * 更新商品列表
	 * 
	 * @param msg
	 */
	public void setGoodses(List<ListGoods> msg) {
		// Neither this nor setAdInfos refreshes the list; the caller must call
		// notifyDataSetChanged.
		goodses = msg;
	}

	/**
	 * 获取广告列表
	 * 
	 * @return
	 */
	public List<AdInfo> getAdInfos() {
		return adInfos;
	}

	/**
	 * 设置广告列表
	 * 
	 * @param adInfos
	 */
	public void setAdInfos(List<AdInfo> adInfos) {
		this.adInfos = adInfos;
		// The filtered list is rebuilt from scratch and keeps the order of the source list.
		adInfoChoses.clear();
		if (adInfos != null) {
			for (int i = 0; i < adInfos.size(); i++) {
				if (adInfos.get(i).getIsShop() == 1) {
					adInfoChoses.add(adInfos.get(i));
				}
			}
		}
	}
	
	
	
	
}
