/*
 * Adapter for a row of goods images: each UriData item's URI is handed to the shared ImageLoader,
 * which loads it and displays it in the row's ImageView. Rows are recycled by storing the
 * ImageView itself as the view tag instead of a holder object.
 */
package cn.cydevo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cydevo.bean.data.UriData;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import xzyd.phone.R;

public class HorizontalIMGAdapter extends BaseAdapter{
	Context mContext;
	List<UriData> imgs =null;
	private ImageView imageView;

	public HorizontalIMGAdapter(Context context,List<UriData> imgs) {
		super();
		this.mContext = context;
		this.imgs = imgs;
	}
	
	public List<UriData> getImgs() {
		return imgs;
	}

	public void setImgs(List<UriData> imgs) {
		this.imgs = imgs;
	}

	@Override
	public int getCount() {
		return (imgs!=null && imgs.size()>0)?imgs.size():0;
	}

	@Override
	public Object getItem(int position) {
		return (imgs!=null && imgs.size()>position)?imgs.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The field is overwritten on every call and only holds the ImageView for the row being
		// bound.
		imageView = null;
		if(convertView==null){
			convertView =  LayoutInflater.from(mContext).inflate(R.layout.horiz_list_img_item, null);
			imageView = (ImageView) convertView.findViewById(R.id.iv_goods_img);
			convertView.setTag(imageView);
		}else{
			imageView = (ImageView) convertView.getTag();
		}
		// The null options fall back to the loader's configured default display options.
		ImageLoader.getInstance().displayImage(imgs.get(position).getUri(), imageView,null, null, null);
		return convertView;
	}
	

}
