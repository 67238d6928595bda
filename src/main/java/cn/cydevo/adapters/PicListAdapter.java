/*
 * Shows goods pictures from a list of URL strings, one ImageView per row, each scaled to the
 * screen width with its aspect ratio kept. getView starts an asynchronous ImageLoader.loadImage
 * for the row's URL and tags the ImageView with that URL. The listener writes the bitmap back only
 * if the tag is still the same String object, so a recycled row that has moved on to another URL
 * ignores late results. resizeBitmap does the scaling on the loaded bitmap.
 */
package cn.cydevo.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cydevo.app.MyApplication;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import xzyd.phone.R;

public class PicListAdapter extends BaseAdapter {

	private MyApplication application;
	private List<String> imgs;
	public Context mContext;

	public List<String> getImgs() {
		return imgs;
	}

	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}

	public PicListAdapter(Context mContext, List<String> imgs) {
		super();
		this.mContext = mContext;
		this.application = (MyApplication) mContext.getApplicationContext();
		this.imgs = imgs;
	}

	@Override
	public int getCount() {
		return (imgs != null && imgs.size() > 0) ? imgs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (imgs != null && imgs.size() > position) ? imgs.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_goods_pic_list, null);
			holder.iv_goods_logo = (ImageView) convertView
					.findViewById(R.id.iv_goods_logo);
			convertView.setTag(holder);
		
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ViewHolder mHoder = holder;
		// loadImage does not bind the result to a view. The listener writes into the ImageView
		// taken from this row's holder once loading completes, if the row still shows this URL.
		final String url = imgs.get(position);
		// Marks the current owner of this ImageView; binding the row to another URL replaces the
		// tag, so earlier pending loads no longer match.
		mHoder.iv_goods_logo.setTag(url);
		ImageLoader.getInstance().loadImage(url,new ImageLoadingListener() {
			
			ImageView imageView = mHoder.iv_goods_logo;
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			// A failed or cancelled load leaves the ImageView's current content unchanged.
			@Override
			public void onLoadingFailed(String imageUri, View view,	FailReason failReason) {
				
			}
			
			@Override
			public void  onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				// 按屏幕宽度等比缩放
				if (imageView.getTag() == url) { // the very String this row set; url may be null
					imageView.setImageBitmap(resizeBitmap(bitmap, MyApplication.screenWidth));
				}
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
		return convertView;
	}

	class ViewHolder {

		public ImageView iv_goods_logo;
	}
	/**
	 * Scales to newWidth with the height in proportion: a 540x300 bitmap and newWidth 1080 give a
	 * rate of 2.0 and a 1080x600 result. A null or recycled bitmap, or one already newWidth wide,
	 * is returned unchanged.
	 */
	private Bitmap resizeBitmap(Bitmap icon,int newWidth) {
		if (icon!=null&&!icon.isRecycled()) {
			int width = icon.getWidth();
			int height = icon.getHeight();
			if (width != newWidth) {
				float scaleRate = (float) newWidth / (float) width;
				// The cast truncates, so a fractional height such as 600.9 becomes 600.
				int newHeight = (int) ((float) height * scaleRate);
				Bitmap dstBmp = Bitmap.createScaledBitmap(icon,
						newWidth, newHeight, true);
				return dstBmp;
			}
		}
		return icon;
	}
}
