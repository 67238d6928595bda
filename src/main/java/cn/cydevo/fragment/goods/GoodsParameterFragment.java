/*
 * Goods parameter page that inflates its layout and calls empty view, listener and data setup
 * hooks. A null click listener on the root view makes it clickable, so taps on the page do not
 * reach views beneath it.
 */
package cn.cydevo.fragment.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.cydevo.base.BaseFragment;

import xzyd.phone.R;

/**
 * 描述: 商品详细参数页面    
 *      
 */
public class GoodsParameterFragment extends BaseFragment{
	private FrameLayout fl_add_cart_and_buy_now; //<!-- 加入购物车和立即购买 -->
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_goods_parameter, container, false);
		initView(view);
		initLisetner();
		view.setOnClickListener(null);
		initData();
		return view;
	}

	private void initView(View view) {
		
	}
	private void initLisetner() {
		
	}

	private void initData() {
		
	}

}
