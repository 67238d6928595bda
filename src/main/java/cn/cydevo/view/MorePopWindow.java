/*
 * Bottom sheet for picking a goods variant: initData turns a GoodsInfo's specifications and their
 * colors into two linked lists of ColorSpecDis, one row of spec chips and one of color chips. Each
 * spec records the color indices it offers, and each color records the spec indices that offer it.
 * Tapping a chip toggles it and disables the chips in the other row that cannot combine with it.
 * Once one spec and one color are both checked, the matching Color of that spec becomes the
 * selected goods, whose price, stock and image are shown. The bottom button then either passes the
 * goods and count to the caller's listener for the cart, or writes a one-item order into
 * MallContext and opens the payment screen. Call initData before showPopupWindow so the adapters
 * are filled from the rebuilt lists.
 */
package cn.cydevo.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cydevo.activities.goods.GoodsPayMoneyActivity;
import cn.cydevo.adapters.ColorSpecAdapter;
import cn.cydevo.app.MallContext;
import cn.cydevo.app.MyApplication;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CartGoodsInfo;
import cn.cydevo.bean.data.Color;
import cn.cydevo.bean.data.ColorSpecDis;
import cn.cydevo.bean.data.GoodsInfo;
import cn.cydevo.bean.data.Specifications;
import cn.cydevo.interfaces.OnGoodsChooseClickListener;
import cn.cydevo.utils.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

public class MorePopWindow extends PopupWindow implements View.OnClickListener,
		AdapterView.OnItemClickListener,PopupWindow.OnDismissListener {

	private TextView tv_buy_now, tv_add_to_market,goods_price,tv_goods_stock_nums;
	private ImageView iv_color_goods_log;
	private HorizontalListView lv_specifications;
	private HorizontalListView lv_colors;
	private List<Specifications> specs;

	private List<Color> colors;

	/**
	 * One entry per specification, in GoodsInfo order; each childPostions holds indices into
	 * mColors.
	 */
	private List<ColorSpecDis> mSpecs = new ArrayList<ColorSpecDis>();
	/**
	 * One entry per distinct color id across all specs, in first-seen order; each parentPostions
	 * holds indices into mSpecs.
	 */
	private List<ColorSpecDis> mColors = new ArrayList<ColorSpecDis>();

	// 当前选中的规格
	private int curCheckedSpecIndex = -1;
	// 选中的颜色
	private String curCheckedColorID =null;
	// 选中的商品的数量
	private int curSeletedGoodsNums = 1;
	// 当前选中的商品
	private Color curSelectedGoods = null;

	private Button btn_num_add, btn_num_sub;
	private TextView tv_dis_num;

	private View conentView;

	private ColorSpecAdapter mColorAdapter;
	private ColorSpecAdapter mSpecAdapter;

	private OnGoodsChooseClickListener mListener;

	private GoodsInfo info;

	//立即购买
	private boolean isBuyImmediately;

	/**
	 * Set only when the activity is a BaseActivity; toasts, the runOnUiThread call in resetDatas
	 * and the jump to the payment screen all go through it.
	 */
	private BaseActivity mContext;
	private MyApplication application;

	public MorePopWindow(Activity context) {
		if (context instanceof BaseActivity) {
			mContext = (BaseActivity) context;
		}
		application = (MyApplication) context.getApplication();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(
				R.layout.buy_goods_from_goods_details, null);

		// The width is the full display width and the height is 70% of the display height, e.g. a
		// 1920-pixel tall display gives (int)(1920 * 0.7) = 1344.
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(w);
		// 设置弹出窗体的高
		this.setHeight((int) (h * 0.7));
		// 设置弹出窗体不获取焦点
		this.setFocusable(false);
		this.setOutsideTouchable(true);
		this.update();

		// These are two separate instances of the same adapter class, one for the color row and
		// one for the spec row; refreshAdapters feeds each its own list.
		mColorAdapter = new ColorSpecAdapter(context);
		mSpecAdapter = new ColorSpecAdapter(context);

		this.setOnDismissListener(this);

		initView();
	}

	private void initView() {
		conentView.findViewById(R.id.iv_close_pop).setOnClickListener(this);
		tv_buy_now = (TextView) conentView.findViewById(R.id.tv_buy_now);
		tv_add_to_market = (TextView) conentView
				.findViewById(R.id.tv_add_to_market);
		iv_color_goods_log = (ImageView) conentView
				.findViewById(R.id.iv_color_goods_log);
		btn_num_add = (Button) conentView.findViewById(R.id.btn_num_add);
		btn_num_sub = (Button) conentView.findViewById(R.id.btn_num_sub);
		tv_dis_num = (TextView) conentView.findViewById(R.id.tv_dis_num);

		tv_goods_stock_nums = (TextView) conentView.findViewById(R.id.tv_goods_stock_nums);
		goods_price = (TextView) conentView.findViewById(R.id.goods_price);

		lv_specifications = (HorizontalListView) conentView.findViewById(R.id.lv_specifications);
		lv_colors = (HorizontalListView) conentView.findViewById(R.id.lv_colors);
		lv_colors.setAdapter(mColorAdapter);
		lv_specifications.setAdapter(mSpecAdapter);
		tv_buy_now.setOnClickListener(this);
		btn_num_add.setOnClickListener(this);
		btn_num_sub.setOnClickListener(this);
		tv_add_to_market.setOnClickListener(this);
		lv_specifications.setOnItemClickListener(this);
		lv_colors.setOnItemClickListener(this);

	}


	/**
	 * Toggles the window: if it is hidden, it pushes the current lists to the adapters and shows
	 * the sheet at the bottom of parent's window; if it is already showing, it dismisses it. The
	 * listener is stored on every call, replacing any earlier one.
	 */
	public void showPopupWindow(View parent,OnGoodsChooseClickListener listener) {

		mListener = listener;

		if (!this.isShowing()) {

			refreshAdapters();

			// 在底部显示popupwindow
			this.showAtLocation(parent,
					Gravity.BOTTOM, 0, 0);
		} else {
			this.dismiss();

		}
	}

	/**
	 * 处理关闭、数量加减、加入购物车和立即购买的点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_close_pop:
				dismiss();
				break;
			case R.id.btn_num_add:
				if (curSelectedGoods!=null){
					String colorSpecificationNums = curSelectedGoods.getColorSpecificationNums();
					// The count rises only while it is below the selected goods' stock, parsed
					// from its colorSpecificationNums string; with stock "3" it stops at 3 and a
					// further tap shows the limit toast. With no goods selected the tap does
					// nothing.
					if(colorSpecificationNums!= null && curSeletedGoodsNums < Integer.parseInt(colorSpecificationNums)){
						curSeletedGoodsNums++;
					}else {
						ToastUtils.show(mContext,"客官,不能再多啦~");
					}
					tv_dis_num.setText(curSeletedGoodsNums+"");
					}
				break;
			case R.id.btn_num_sub:
				// The count never drops below 1.
				if(curSeletedGoodsNums > 1){
					curSeletedGoodsNums--;
				}else {
					ToastUtils.show(mContext,"亲,不能再少啦~");
				}
				tv_dis_num.setText(curSeletedGoodsNums+"");
				break;
			case R.id.tv_add_to_market:
				// This needs both a selected goods and a listener; the sheet closes before the
				// listener receives the goods and count.
				if (curSelectedGoods != null && mListener != null) {
					dismiss();
					mListener.onAddGoodsToCartClick(
							curSelectedGoods,
							curSeletedGoodsNums);
				}
				break;
			case R.id.tv_buy_now:
				byGoodsNow();
				break;
			default:
				break;
		}
	}

	/**
	 * Replaces any pending order in MallContext.toOrderGoods with a single item built from the
	 * selected goods and count, then opens GoodsPayMoneyActivity. curCheckedSpecIndex is valid
	 * here because only checkSelectedGoods sets curSelectedGoods, and it does so only when a spec
	 * is checked; unchecking the spec clears the goods again.
	 */
	private void byGoodsNow() {
		if (curSelectedGoods!=null){
			MallContext.getInstance().toOrderGoods.clear();
			CartGoodsInfo mInfo =new CartGoodsInfo();
			mInfo.setColorId(curCheckedColorID);
			mInfo.setColorSpecificationId(curSelectedGoods.getColorSpecificationId());
			mInfo.setGoodsColor(curSelectedGoods.getGoodsColor());
			mInfo.setGoodsImgUri(curSelectedGoods.getColorImg());
			mInfo.setGoodsNums(curSeletedGoodsNums);
			mInfo.setDiscountPrice(curSelectedGoods.getColorSpecificationPrice());
			mInfo.setPrice(curSelectedGoods.getPrice());
			mInfo.setSpecification(mSpecs.get(curCheckedSpecIndex).getSpec().getSpecification());
			MallContext.getInstance().toOrderGoods.add(mInfo);
			mContext.activityUtil.jumpTo(GoodsPayMoneyActivity.class);
		}

	}

	/**
	 * Rebuilds mSpecs and mColors from info and clears the selection; a null info, or one without
	 * specifications, leaves both lists empty.
	 */
	public void initData(GoodsInfo info) {
		this.info = info;
		//每次进来都清空
		mSpecs.clear();
		mColors.clear();
		// This runs while both lists are empty, so its loops touch nothing here; it mainly clears
		// the selection and resets the count to 1.
		resetDatas();

		if (info != null) {
			specs = info.getSpecifications();

			if (specs != null && specs.size() > 0) {
				//重置
				colors =null;
				mSpecs.clear();
				for (int i = 0; i < specs.size(); i++) {
					ColorSpecDis tempSpece = new ColorSpecDis();
					tempSpece.setSpec(specs.get(i));
					tempSpece.setChildPostions(new ArrayList<Integer>());
					// 遍历颜色（确定option的子项有哪些）
					if (colors != null && colors.size() > 0) {
						if (specs.get(i).getColors() != null
								&& specs.get(i).getColors().size() > 0) {
							for (int x = 0; x < specs.get(i).getColors()
									.size(); x++) {
								boolean isContent =false;
								for (int y = 0; y < colors.size(); y++) {
									if(specs.get(i).getColors().get(x).getColorId().equals(colors.get(y).getColorId())) {
										tempSpece.getChildPostions().add(y);
										isContent =true;
									}
								}
								if(!isContent){
									// 新的颜色追加到列表末尾
									tempSpece
											.getChildPostions()
											.add(colors.size());
									colors.add(specs.get(i).getColors().get(x));

								}
							}
						}
					} else {
						// Until some spec has colors, each spec in turn seeds the list with a copy
						// of its own colors, so later appends leave that spec's own list
						// unchanged. Its children are then every index from 0 to n-1.
						colors = specs.get(i).getColors() != null
								? new ArrayList<Color>(specs.get(i).getColors()) : null;
						if (colors != null && colors.size() > 0) {
							for (int a = 0; a < colors.size(); a++) {
								tempSpece.getChildPostions().add(a);
							}
						}
					}
					mSpecs.add(tempSpece);
				}
				// This inverts the spec-to-color links: each merged color lists the specs whose
				// children contain its index. In the example above, red gets [0], blue gets [0, 1]
				// and green gets [1].
				if (colors != null && colors.size() > 0) {
					//重置
					mColors.clear();
					for (int i = 0; i < colors.size(); i++) {
						ColorSpecDis tempColor = new ColorSpecDis();
						tempColor.setColor(colors.get(i));
						tempColor.setParentPostions(new ArrayList<Integer>());
						// 遍历规格（确定颜色的父项有哪些）
						if (mSpecs != null && mSpecs.size() > 0) {

							for (int a = 0; a < mSpecs.size(); a++) {

								if (mSpecs.get(a).getChildPostions()
										.contains(i)) {
									tempColor.getParentPostions().add(a);
								}
							}
						}
						mColors.add(tempColor);
					}
				}
			}
		}
	}

	/**
	 * 重置数据
	 */
	private void resetDatas(){

		// Clears the checked spec, the checked color, the selected goods and the count, and makes
		// every chip enabled and unchecked.
		curCheckedColorID =null;
		curCheckedSpecIndex =-1;
		curSelectedGoods = null;
		curSeletedGoodsNums = 1;
		if (mColors!=null && mColors.size() > 0){
			for (int i =0;i < mColors.size();i++){
				mColors.get(i).setIsContent(true);
				mColors.get(i).setIsChecked(false);
			}
		}
		if (mSpecs!=null && mSpecs.size() > 0){
			for (int i =0;i < mSpecs.size();i++){
				mSpecs.get(i).setIsContent(true);
				mSpecs.get(i).setIsChecked(false);
			}

		}
		// The view refresh goes through the activity's runOnUiThread, which runs it at once when
		// the caller is already on the UI thread.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refreshViews();
				refreshPrices();
				refreshAdapters();
				tv_dis_num.setText(curSeletedGoodsNums+"");
			}
		});
	}

	/**
	 * Enables only the specs whose index is in parentPostions and disables the rest; a null list
	 * changes nothing.
	 */
	public void refreshSpecs(List<Integer> parentPostions) {
		if (parentPostions != null) {
			if (mSpecs != null && mSpecs.size() > 0) {
				for (int i = 0; i < mSpecs.size(); i++) {
					if (parentPostions.contains(i)) {
						mSpecs.get(i).setIsContent(true);
					} else {
						mSpecs.get(i).setIsContent(false);
					}
				}
			}
		}
	}

	/**
	 * Enables only the colors whose index is in childPostions and disables the rest; a null list
	 * changes nothing.
	 */
	public void refreshColors(List<Integer> childPostions) {
		if (childPostions != null) {
			if (mColors != null && mColors.size() > 0) {
				for (int i = 0; i < mColors.size(); i++) {
					if (childPostions.contains(i)) {
						mColors.get(i).setIsContent(true);
					} else {
						mColors.get(i).setIsContent(false);
					}
				}
			}
		}
	}

	/**
	 * Re-enables every color; this is used when the checked spec is unchecked.
	 */
	public void refreshColors() {
		if (mColors != null && mColors.size() > 0) {
			for (int i = 0; i < mColors.size(); i++) {
				mColors.get(i).setIsContent(true);
			}
		}
	}

	/**
	 * Re-enables every spec; this is used when the checked color is unchecked.
	 */
	public void refreshSpecs() {
		if (mSpecs != null && mSpecs.size() > 0) {
			for (int i = 0; i < mSpecs.size(); i++) {
				mSpecs.get(i).setIsContent(true);
			}
		}
	}

	/**
	 * isBuyImmediately decides which of the two action buttons is visible. The buttons turn green
	 * once a spec and color resolve to goods and grey otherwise. Without a selection, the image
	 * falls back to the application's curSelectedGoodsIMG.
	 */
	private void refreshViews() {
		if (isBuyImmediately){
			tv_buy_now.setVisibility(View.VISIBLE);
			tv_add_to_market.setVisibility(View.GONE);
		}else {
			tv_buy_now.setVisibility(View.GONE);
			tv_add_to_market.setVisibility(View.VISIBLE);
		}

		if (curSelectedGoods != null) {

			tv_buy_now.setBackgroundColor(android.graphics.Color.rgb(126, 211, 33));
			tv_add_to_market.setBackgroundColor(android.graphics.Color
					.rgb(126, 211, 33));
			ImageLoader.getInstance().displayImage(curSelectedGoods.getColorImg(), iv_color_goods_log);
		} else {
			ImageLoader.getInstance().displayImage(application.curSelectedGoodsIMG, iv_color_goods_log);
			// 设置按钮的背景颜色
			tv_buy_now.setBackgroundColor(android.graphics.Color.rgb(187, 187, 187));
			tv_add_to_market.setBackgroundColor(android.graphics.Color.rgb(187, 187, 187));
		}
	}
	
	private void refreshPrices() {
		
		// Without selected goods, the goods-level discount price and remaining stock are shown if
		// info is set; otherwise the price and stock of the chosen spec-color pair are shown.
		if (curSelectedGoods == null) {

			if (info != null) {
				goods_price.setText( info.getDiscountPrice() + "");
				tv_goods_stock_nums.setText( info.getGoodsResidual() + "件");
			}
			
		} else {
			goods_price.setText( curSelectedGoods.getColorSpecificationPrice());
			tv_goods_stock_nums.setText( curSelectedGoods.getColorSpecificationNums() + "件");
		}
	}

	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view,
			int position, long id) {
		switch (parent.getId()) {
		case R.id.lv_specifications:
			// Taps on disabled chips return before the refresh at the end, so nothing changes.
			if (mSpecs.get(position).isContent()) {
				mSpecs.get(position).setIsChecked(
						mSpecs.get(position).isChecked() ? false : true);
				if (mSpecs.get(position).isChecked()) {
					// 选中了该规格
					curCheckedSpecIndex = position;
					// 刷新颜色
					refreshColors(mSpecs.get(position).getChildPostions());
				} else {
					curCheckedSpecIndex = -1;
					// 恢复原来的状态
					refreshColors();
				}

				// Unchecks every other spec so that at most one stays checked, then recomputes the
				// selected goods.
				afterCheckedSpec(position);
			} else {

				return;
			}
			break;

		case R.id.lv_colors:
			// Taps on disabled colors return early in the same way as for specs.
			if (mColors.get(position).isContent()) {

				mColors.get(position).setIsChecked(
						mColors.get(position).isChecked() ? false : true);
				if (mColors.get(position).isChecked()) {
					// 选中了颜色
					curCheckedColorID = mColors.get(position).getColorID();
					// 刷新规格
					refreshSpecs(mColors.get(position).getParentPostions());
				} else {
					curCheckedColorID = null;
					// 恢复原来的状态
					refreshSpecs();
				}

				// Unchecks every other color so that at most one stays checked, then recomputes
				// the selected goods.
				afterCheckedColor(position);
			} else {

				return;
			}

			break;
		}
		
		// Only accepted taps reach this point, so the buttons, image and chip states are redrawn
		// after each change.
		refreshViews();
		refreshAdapters();
	}

	private void afterCheckedSpec(int position) {
		
		if (mSpecs.size() > 0) {

			for (int i = 0; i < mSpecs.size(); i++) {

				if (i != position)
					mSpecs.get(i).setIsChecked(false);
			}
			checkSelectedGoods();
		}
		
	}
	
	
	/**
	 * 根据选择情况展示价格
	 */
	private void checkSelectedGoods() {
		
		// A goods is selected only when both a color id and a spec are checked. It is the entry in
		// that spec's own color list with the same colorId, so price and stock come from that
		// spec-color pair. If the spec has no such color, nothing stays selected.
		curSelectedGoods = null;
		// 根据目前的结果展示价格
		if (curCheckedColorID != null && curCheckedSpecIndex >= 0) {

			List<Color> temp = mSpecs.get(curCheckedSpecIndex).getSpec().getColors();

			for (int i = 0; i < temp.size(); i++) {

				if (temp.get(i).getColorId().equals(curCheckedColorID)) {

					curSelectedGoods = temp.get(i);
					break;
				}
			}
		}
		
		refreshPrices();
	}

	private void afterCheckedColor(int position) {

		if (mColors.size() > 0) {

			for (int i = 0; i < mColors.size(); i++) {

				if (i != position)
					mColors.get(i).setIsChecked(false);
			}
			
			checkSelectedGoods();
		}

	}

	/**
	 * 刷新
	 */
	private void refreshAdapters() {

		// Each adapter receives its list and is then both invalidated and notified, so the rows
		// redraw with the new isContent and isChecked flags.
		mSpecAdapter.setColorsSpec(mSpecs);
		mSpecAdapter.notifyDataSetInvalidated();
		mSpecAdapter.notifyDataSetChanged();

		mColorAdapter.setColorsSpec(mColors);

		mColorAdapter.notifyDataSetInvalidated();
		mColorAdapter.notifyDataSetChanged();

	}

	/**
	 * 是否属于立即购买
	 * @param isBuyImmediately
	 */
	public void isBuyImmediately(boolean isBuyImmediately) {
		// Sets the mode that refreshViews uses to show either the buy-now button or the
		// add-to-cart button.
		this.isBuyImmediately = isBuyImmediately;
		refreshViews();
	}

	/**
	 * Nothing happens on dismiss; the selection stays until initData runs again.
	 */
	@Override
	public void onDismiss() {

	}
}
