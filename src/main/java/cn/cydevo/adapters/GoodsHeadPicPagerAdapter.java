package cn.cydevo.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品详情头部图片：one page per picture URL, loaded through the shared ImageLoader. The list is
 * kept by reference; after it is refilled, notifyDataSetChanged rebuilds every page.
 */
public class GoodsHeadPicPagerAdapter extends PagerAdapter {

	private Context mContext;
	private List<String> imgs;

	public GoodsHeadPicPagerAdapter(Context context, List<String> imgs) {
		super();
		this.mContext = context;
		this.imgs = imgs;
	}

	@Override
	public int getCount() {
		return imgs != null ? imgs.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ImageLoader.getInstance().displayImage(imgs.get(position), imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/** Pages hold no state, so all are rebuilt when the pictures change. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
