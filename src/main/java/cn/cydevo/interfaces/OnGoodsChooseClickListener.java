/*
 * Called to add the chosen Color in the given quantity to the cart.
 */
package cn.cydevo.interfaces;

import cn.cydevo.bean.data.Color;

public interface OnGoodsChooseClickListener {
	public void onAddGoodsToCartClick(Color color,int quantity);
}
