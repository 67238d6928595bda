/*
 * Shows one image row per UriData entry, handing each entry's URI to the Universal Image Loader
 * singleton, which fills the row's ImageView. Row views are inflated once and then recycled, with
 * a ViewHolder kept as the view's tag so reused rows skip the view lookup. setAdImgs only swaps
 * the list reference and nothing here calls notifyDataSetChanged, so the caller must.
 */
package cn.cydevo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.UriData;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import xzyd.phone.R;

public class AdDetailListAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * May be null; every method treats null as an empty list.
	 */
	private List<UriData> adImgs = null;
	private MyApplication application;
	
	public AdDetailListAdapter(Context context, List<UriData> data) {
		adImgs = data;
		mContext = context;
		// The application context must be a MyApplication, otherwise this cast throws
		// ClassCastException.
		application = (MyApplication) mContext.getApplicationContext();
	}

	@Override
	public int getCount() {
		return adImgs != null && adImgs.size() > 0 ?
				adImgs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return adImgs != null && adImgs.size() > position ?
				adImgs.get(position) : null;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ad_detail_list, null);
			
			holder.iv_detail_logo = (ImageView) convertView.findViewById(R.id.iv_detail_logo);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Covers a list replaced by a shorter one before the list view refreshes; a row past the
		// end keeps whatever image its recycled view last showed.
		if (adImgs != null && adImgs.size() > position) {
			
			ImageLoader.getInstance().displayImage(adImgs.get(position).getUri(), holder.iv_detail_logo);
			
		}
		return convertView;
	}
	
	class ViewHolder {
		
		public ImageView iv_detail_logo;
	}

	public List<UriData> getAdImgs() {
		return adImgs;
	}

	public void setAdImgs(List<UriData> adImgs) {
		this.adImgs = adImgs;
	}
	
	
	
}
