/*
 * Backs the shopping cart list: each row shows a CartGoodsInfo's name, price, quantity, style and
 * image. Two lists of row positions, stored as strings, drive row state: indexList marks rows
 * whose check box is ticked, and statusList marks rows shown in edit mode. The caller updates both
 * through the add and remove methods and handles every click. To make that possible, getView tags
 * each clickable view with its row position and attaches the single listener passed to the
 * constructor.
 */
package cn.cydevo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CartGoodsInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

/**
 * 购物车适配器
 * <br>
 *
 */
public class GoodsCartListAdapter extends BaseAdapter {
	/**
	 * 用于存放控件
	 */
	class ViewHolder {
		// 单个条目布局内容
		public RelativeLayout lytModifyBefore;// 非编辑状态中布局
		public RelativeLayout lytModifyAfter;// 编辑状态布局
		public CheckBox cbGoodsSelect;// 选择
		
		public ImageView imgGoodsPic;
		public TextView tvGoodsAction;
		public TextView tvGoodsDel;
		public TextView tvGoodsName;
		public TextView tvGoodsStyleBefore;
		public TextView tvGoodsStyleAfter;
		public TextView tvGoodsPrice;
		public TextView tv_goods_nums;
		public EditText edGoodsNums;
		public ImageView imgSubtraction;
		public ImageView imgAddition;
		
	}

	/**
	 * 上下文信息
	 */
	private Context mContext;
	/**
	 * 商品列表
	 */
	private List<CartGoodsInfo> cartGoodsList = null;
	
	/** 保存被选中的商品列表索引值 */
	private List<String> indexList = new ArrayList<String>();
	/**保存被点击完成按钮的列表索引值*/
	private List<String> statusList = new ArrayList<String>();
	private MyApplication application;
	/**
	 * Universal Image Loader's singleton, fetched once in the constructor and used for each row's
	 * picture.
	 */
	private ImageLoader imageLoader;
	/**
	 * One listener serves the check box, plus, minus, action and delete views of every row; it
	 * tells rows apart by the Integer position stored in each view's tag.
	 */
	private View.OnClickListener onClickListener;

	/**
	 * 初始化适配器
	 * 
	 * @param context, cartGoodsList, onClickListener
	 *            上下文信息, 商品列表, 点击事件监听器
	 */
	public GoodsCartListAdapter(Context context, List<CartGoodsInfo> cartGoodsList, View.OnClickListener onClickListener) {
		//获取列表
		this.cartGoodsList = cartGoodsList; 
		//获取点击事件监听器
		this.onClickListener = onClickListener;
		//得到上下文信息
		this.mContext = context;
		//得到应用上下文
		application = (MyApplication) mContext.getApplicationContext();
		//获取图片加载器
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * 获取数量
	 */
	public int getCount() {
		return cartGoodsList != null && cartGoodsList.size() > 0 ? cartGoodsList.size()
				: 0;
	}

	/**
	 * 获取单条信息
	 */
	public Object getItem(int position) {
		return cartGoodsList != null && cartGoodsList.size() > position ? cartGoodsList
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
					R.layout.item_goods_cart_list, null);
			
			holder.lytModifyBefore = (RelativeLayout)convertView.findViewById(R.id.lyt_modify_before);
			holder.lytModifyAfter = (RelativeLayout)convertView.findViewById(R.id.lyt_modify_after);
			holder.cbGoodsSelect = (CheckBox)convertView.findViewById(R.id.cb_goods_select);
			
			holder.imgGoodsPic = (ImageView)convertView.findViewById(R.id.img_goods_pic);
			holder.tvGoodsAction = (TextView)convertView.findViewById(R.id.tv_goods_action);
			holder.tvGoodsDel = (TextView)convertView.findViewById(R.id.tv_goods_del);
			holder.tvGoodsName = (TextView)convertView.findViewById(R.id.tv_goods_name);
			holder.tvGoodsPrice = (TextView)convertView.findViewById(R.id.tv_goods_price);
			holder.edGoodsNums = (EditText)convertView.findViewById(R.id.ed_goods_nums);
			holder.imgSubtraction = (ImageView)convertView.findViewById(R.id.img_subtraction);
			holder.imgAddition = (ImageView)convertView.findViewById(R.id.img_addition);
			holder.tvGoodsStyleBefore = (TextView)convertView.findViewById(R.id.tv_goods_style_before);
			holder.tvGoodsStyleAfter = (TextView)convertView.findViewById(R.id.tv_goods_style_after);
			holder.tv_goods_nums=(TextView)convertView.findViewById(R.id.tv_goods_nums);
			
			convertView.setTag(holder);
		}
		//首先判断是否有数据
		if (null != cartGoodsList && cartGoodsList.size() > position) {
			//得到单条数据
			CartGoodsInfo cartGoodsInfo = cartGoodsList.get(position);
			//商品名称
			holder.tvGoodsName.setText(cartGoodsInfo.getGoodsName());
			//商品价格
			holder.tvGoodsPrice.setText(String.valueOf(cartGoodsInfo.getPrice()));
			//商品数量
			holder.edGoodsNums.setText(""+cartGoodsInfo.getGoodsNums());
			// The same quantity feeds both the editable field used in edit mode and the label,
			// such as "x3", shown otherwise.
			holder.tv_goods_nums.setText("x"+cartGoodsInfo.getGoodsNums());
			//商品型号
			String styleStr = "型号:"+cartGoodsInfo.getSpecification()+" 颜色:"+cartGoodsInfo.getGoodsColor();
			holder.tvGoodsStyleBefore.setText(styleStr);
			// Both style views get the same text; only one is visible at a time, chosen by edit
			// mode below.
			holder.tvGoodsStyleAfter.setText(styleStr);
			//商品图片
			imageLoader.displayImage(cartGoodsInfo.getGoodsImgUri(),
					holder.imgGoodsPic);
			
			//判断是否为非编辑选中状态
			if(statusList.contains(String.valueOf(position))){
				// Edit mode shows the delete button, the editing layout and the second style line,
				// and hides the quantity label. Positions are matched as strings, so a row is in
				// edit mode only when statusList holds exactly String.valueOf(position), e.g. "4".
				holder.tvGoodsDel.setVisibility(View.VISIBLE);
				holder.tv_goods_nums.setVisibility(View.GONE);
				holder.tvGoodsStyleBefore.setVisibility(View.GONE);
				holder.tvGoodsStyleAfter.setVisibility(View.VISIBLE);
				holder.lytModifyBefore.setVisibility(View.GONE);
				holder.lytModifyAfter.setVisibility(View.VISIBLE);
				holder.tvGoodsAction.setText("完成");
				
			}else{
				// Every visibility is set in both branches because a recycled view may still carry
				// the other mode's state.
				holder.tvGoodsDel.setVisibility(View.GONE);
				holder.tv_goods_nums.setVisibility(View.VISIBLE);
				holder.tvGoodsStyleBefore.setVisibility(View.VISIBLE);
				holder.tvGoodsStyleAfter.setVisibility(View.GONE);
				holder.lytModifyBefore.setVisibility(View.VISIBLE);
				holder.lytModifyAfter.setVisibility(View.GONE);
				holder.tvGoodsAction.setText("编辑");
			}
			
			//是否选中处理
			if(indexList.contains(String.valueOf(position))){
				// The checked state is rewritten on every bind for the same recycling reason.
				holder.cbGoodsSelect.setChecked(true);
			}else{
				holder.cbGoodsSelect.setChecked(false);
			}
			
			// Tags are refreshed on every bind so a reused view reports its new position to the
			// click listener.
			holder.cbGoodsSelect.setTag(position);
			holder.imgAddition.setTag(position);
			holder.imgSubtraction.setTag(position);
			holder.tvGoodsAction.setTag(position);
			holder.tvGoodsDel.setTag(position);
			
			//事件注册
			holder.cbGoodsSelect.setOnClickListener(onClickListener);
			holder.imgSubtraction.setOnClickListener(onClickListener);
			holder.imgAddition.setOnClickListener(onClickListener);
			holder.tvGoodsAction.setOnClickListener(onClickListener);
			holder.tvGoodsDel.setOnClickListener(onClickListener);
			
		}
		// Positions past the end of the list return the view without binding it.
		return convertView;
	}

	/**
	 * 获取商品列表
	 * 
	 * @return
	 */
	public List<CartGoodsInfo> getCarGoodsList() {
		return cartGoodsList;
	}

	/**
	 * 设置商品列表
	 * 
	 * @param cartGoodsList
	 */
	public void setCartGoodsList(List<CartGoodsInfo> cartGoodsList) {
		// Positions in indexList and statusList are not adjusted here, so after replacing or
		// shrinking the list the caller must reset them to match.
		this.cartGoodsList = cartGoodsList;
	}
	
	/**
	 * 获取被选中商品索引值列表
	 * 
	 * @return
	 */
	public List<String> getIndexList() {
		return indexList;
	}
	
	/**
	 * 将被选中商品索引值添加到被选中列表
	 * 
	 * @param index
	 */
	public void addIndexToList(String index) {
		// There is no duplicate check: after adding "2" twice, removeIndexToList("2") must run
		// twice before row 2 shows unticked.
		this.indexList.add(index);
	}
	
	/**
	 * 将被选中商品索引值从被选中列表移除
	 * 
	 * @param index
	 */
	public void removeIndexToList(String index) {
		// Removes the first matching string by value; an absent index is ignored.
		if(this.indexList.contains(index))
		this.indexList.remove(index);
	}
	
	/**
	 * 保存已经点击完成按钮后的索引
	 * @param index
	 */
	public void addIndexToStatusList(String index){
		// Like addIndexToList, this does not guard against duplicates.
		this.statusList.add(index);
	}
	
	/**
	 * 删除已经点击完成按钮后的索引
	 * @param index
	 */
	public void removeIndexToStatusList(String index){
		// List.remove(Object) drops a single occurrence; the contains check only skips a call that
		// would find nothing.
		if(statusList.contains(index)){
			this.statusList.remove(index);
		}
		
	}
	

}
