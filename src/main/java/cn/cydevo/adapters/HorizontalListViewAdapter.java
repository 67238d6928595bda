/*
 * Adapter for a row of goods cells, each showing the picture at picUrls[position] and the name at
 * titles[position]. The number of cells comes from picUrls, and views are reused through a
 * ViewHolder kept in the view's tag.
 */
package cn.cydevo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import xzyd.phone.R;

/**
 * Goods strip of an order being paid: one cell per goods with its picture (loaded through the shared
 * ImageLoader) and its name. titles and picUrls are parallel arrays.
 */
public class HorizontalListViewAdapter extends BaseAdapter {

	private Context mContext;
	private String[] titles;
	private String[] picUrls;

	public HorizontalListViewAdapter(Context context, String[] titles, String[] picUrls) {
		super();
		this.mContext = context;
		this.titles = titles;
		this.picUrls = picUrls;
	}

	@Override
	public int getCount() {
		// picUrls decides the number of cells; titles is read only where it has an entry.
		return picUrls != null ? picUrls.length : 0;
	}

	@Override
	public Object getItem(int position) {
		// The item is the picture URL, or null past the end.
		return (picUrls != null && picUrls.length > position) ? picUrls[position] : null;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_list, null);
			holder.iv_horizontal_img = (ImageView) convertView.findViewById(R.id.iv_horizontal_img);
			holder.tv_horizontal_title = (TextView) convertView.findViewById(R.id.tv_horizontal_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// titles may be null or shorter than picUrls; the title is set only when it has this
		// position.
		if (titles != null && titles.length > position) {
			holder.tv_horizontal_title.setText(titles[position]);
		}
		// The three nulls leave display options, loading listener and progress listener to the
		// loader's defaults.
		ImageLoader.getInstance().displayImage(picUrls[position], holder.iv_horizontal_img, null, null, null);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_horizontal_img;
		TextView tv_horizontal_title;
	}
}
