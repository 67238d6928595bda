/*
 * Shows the top of a goods detail screen: a swipeable strip of head pictures with a row of page
 * dots, the goods name, its detail text, a struck-through original price and the discounted price.
 * The fragment registers with the shared GetGoodsDetailInfoBiggerProcess for command responses
 * when its view is created and again whenever it becomes visible, and it unregisters when the view
 * is destroyed. A successful response with event code
 * boring_person_request_biger_goods_detail_info is handed to uiHandler. There the picture URIs are
 * copied into imgs and refreshUI rebuilds the pager, the dots and the text. Tapping the hint view
 * opens GoodsDetailBottomFragment.
 */
package cn.cydevo.fragment.goods;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cydevo.adapters.GoodsHeadPicPagerAdapter;
import cn.cydevo.base.BaseFragment;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.GoodsInfo;
import cn.cydevo.bean.in.goods.ResponseGoodsDetailsInfoBiggerCmd;
import cn.cydevo.process.GetGoodsDetailInfoBiggerProcess;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.ToastUtils;
import cn.cydevo.view.CustomScrollView;
import cn.cydevo.view.HorizontalScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

/**
 * 描述:商品详情头部图片和基本信息     
 *      
 */
public class GoodsDetailHeadFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener{

	private HorizontalScrollViewPager header_imgs;   //更多图片
	private TextView goods_name_header;   //商品名称
	private TextView goods_sales_tips;   //商品提示文字
	private TextView goods_price_src;   //商品原价
	private TextView goods_price;   //商品现价
	private LinearLayout ll_autopoint;
	private View tips_next_content;    //往下查看综合信息
	private CustomScrollView header_scroll_view;
	private GoodsHeadPicPagerAdapter adapter;
	private GetGoodsDetailInfoBiggerProcess mGetGoodsDetailInfoBiggerProcess;
	/**
	 * Picture URIs backing the pager. The list is cleared and refilled in place rather than
	 * replaced, and this same list object is passed to the adapter when the adapter is first
	 * built.
	 */
	private List<String> imgs = new ArrayList<String>();
	private GoodsInfo goodsInfo;
	/**
	 * Index of the dot that was last enabled. It is reset to 0 whenever the dots are rebuilt and
	 * updated by onPageSelected.
	 */
	private int previouspointposition;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The process is fetched once, so onCreateView, onVisible and onDestroyView all register
		// and unregister on the same instance.
		mGetGoodsDetailInfoBiggerProcess = GetGoodsDetailInfoBiggerProcess.getInstance();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mGetGoodsDetailInfoBiggerProcess.addMultiCommandResponseListener(this);
		View view = inflater.inflate(R.layout.fragment_goodsdetail_head, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
        header_imgs=(HorizontalScrollViewPager) view.findViewById(R.id.header_imgs);
        header_scroll_view=(CustomScrollView) view.findViewById(R.id.header_scroll_view);
        goods_name_header=(TextView) view.findViewById(R.id.goods_name_header);
        goods_sales_tips=(TextView) view.findViewById(R.id.goods_sales_tips);
        tips_next_content=view.findViewById(R.id.tips_next_content);
        goods_price_src=(TextView) view.findViewById(R.id.goods_price_src);
        goods_price=(TextView) view.findViewById(R.id.goods_price);
        ll_autopoint=(LinearLayout) view.findViewById(R.id.ll_news_menu_tab_detail_point_group);
        // setFlags replaces the paint's whole flag set. The original price gets strike-through
        // plus anti-aliasing, and the current price gets anti-aliasing only.
        goods_price_src.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        goods_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        tips_next_content.setOnClickListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	protected void onVisible() {
		super.onVisible();
		if (mGetGoodsDetailInfoBiggerProcess != null) {
			mGetGoodsDetailInfoBiggerProcess.addMultiCommandResponseListener(this);
		}
		// If the header was left scrolled to the bottom, it is sent back to the top each time the
		// fragment becomes visible again.
		if (header_scroll_view!= null && header_scroll_view.isScrollToBottom()) {
			header_scroll_view.fullScroll(ScrollView.FOCUS_UP);
		}
	}

	@Override
	public void onDestroyView() {
		mGetGoodsDetailInfoBiggerProcess.removeMultiCommandResponseListener(this);
		super.onDestroyView();
	}
	private void initViewPager() {
		// The adapter is built on the first refresh only. Later refreshes just notify it, since
		// imgs is the same list object it was given.
		if (adapter == null) {
			adapter=new GoodsHeadPicPagerAdapter(mContext, imgs);
			header_imgs.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}
		header_imgs.setOnPageChangeListener(this);
		initHeadPoints();
	}
	private void initHeadPoints() {
		// Dots are rebuilt from scratch on every refresh, so their count matches imgs.size(). For
		// example, 3 pictures give three 5x5 pixel dots, with the second and third placed 10
		// pixels to the right of their neighbour.
		ll_autopoint.removeAllViews();
		previouspointposition = 0;
		for (int i = 0; i < imgs.size(); i++) {
			ImageView iv = new ImageView(mContext);
			iv.setBackgroundResource(R.drawable.tab_detail_top_news_point_bg);
			// Every dot starts disabled. Only onPageSelected enables one, so no dot is highlighted
			// until it runs.
			iv.setEnabled(false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(5,
					5);
			if (i != 0)
				params.leftMargin = 10;
			iv.setLayoutParams(params);
			ll_autopoint.addView(iv);
		}
	}
	private void refreshUI() {
		initViewPager();
		// The pager and dots are refreshed before this check. So a null result still empties the
		// pictures and dots, but leaves the old text on screen.
		if (goodsInfo == null) {
			return;
		}
		goods_name_header.setText(goodsInfo.getGoodsName());
		goods_sales_tips.setText(goodsInfo.getGoodsDetails());
		goods_price_src.setText("原价:￥"+goodsInfo.getPrice());
		goods_price.setText("￥"+goodsInfo.getDiscountPrice());
	}
	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		if (cmd.getEventCode().equals("boring_person_request_biger_goods_detail_info")) {
			boolean isSuc = false;
			// Only a ResponseGoodsDetailsInfoBiggerCmd with code 1 counts as success. A missing
			// bean, another bean type or any other code falls through to the failure toast.
			if (cmd.getDataBean() != null && cmd.getDataBean() instanceof ResponseGoodsDetailsInfoBiggerCmd) {
				ResponseGoodsDetailsInfoBiggerCmd responseCmd = (ResponseGoodsDetailsInfoBiggerCmd) cmd.getDataBean();
				if (responseCmd != null) {
					if (responseCmd.getCode() == 1) {
						MLog.d("goods "+" detail-->="+responseCmd);
						isSuc = true;
						final GoodsInfo info = responseCmd.getMsg();
						// The list and widget changes run inside a runnable posted to uiHandler.
						// They are not made directly in this callback.
						uiHandler.post(new Runnable() {
							
							@Override
							public void run() {
								// imgs is emptied before the null check, so a null msg leaves the
								// pager with no pictures.
								imgs.clear();
								goodsInfo = info;
								if (goodsInfo!=null&&goodsInfo.getHeadImgs().size()>0) {
									for (int i = 0; i < goodsInfo.getHeadImgs().size(); i++) {
										imgs.add(goodsInfo.getHeadImgs().get(i).getUri());
									}
								}
								refreshUI();
							}
						});
					}
				}
			}
			// isSuc is decided before the posted runnable runs. The toast therefore reflects only
			// the response checks, not the later UI update.
			if (!isSuc) {
				ToastUtils.show(mContext, "获取商品信息失败!");
			}
		}
	}
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Disables the previous page's dot and enables the new one. This relies on initHeadPoints
		// having made one dot per page.
		ll_autopoint.getChildAt(previouspointposition).setEnabled(false);
		ll_autopoint.getChildAt(position).setEnabled(true);
		previouspointposition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tips_next_content:
			// Tapping the hint under the header moves on to GoodsDetailBottomFragment.
			gotoNextFragment(0, null, GoodsDetailBottomFragment.class);
			break;

		default:
			break;
		}
	}
	
}
