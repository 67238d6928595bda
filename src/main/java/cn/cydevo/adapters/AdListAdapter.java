package cn.cydevo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.AdInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import xzyd.phone.R;

public class AdListAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<AdInfo> adInfos = null;
	private MyApplication application;
	
	public AdListAdapter(Context context, List<AdInfo> data) {
		adInfos = data;
		mContext = context;
		// Throws ClassCastException if the application class is not MyApplication.
		application = (MyApplication) mContext.getApplicationContext();
	}

	@Override
	public int getCount() {
		return adInfos != null && adInfos.size() > 0 ?
				adInfos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null instead of throwing, e.g. position 3 of a two-item
		// list.
		return adInfos != null && adInfos.size() > position ?
				adInfos.get(position) : null;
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
			// Inflating with a null parent leaves the layout parameters of the root in
			// item_ad_list unapplied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ad_list, null);
			
			holder.iv_detail_logo = (ImageView) convertView.findViewById(R.id.iv_detail_logo);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Past the end of the list, nothing is bound and the recycled view keeps its last image.
		if (adInfos != null && adInfos.size() > position) {

			ImageLoader.getInstance().displayImage(adInfos.get(position).getMainImg(), holder.iv_detail_logo);
			
		}
		return convertView;
	}
	
	class ViewHolder {
		
		public ImageView iv_detail_logo;
	}

	public List<AdInfo> getAdInfos() {
		return adInfos;
	}

	public void setAdInfos(List<AdInfo> adInfos) {
		this.adInfos = adInfos;
	}
	
}
