/*
 * Shows the box-truck order-finished screen, which SpecialCarRunningActivity opens; it only sets
 * its layout, and its view, response and listener setup do nothing.
 */
package cn.cydevo.activities.vehicle;

import android.os.Bundle;

import cn.cydevo.base.BaseActivity;

import xzyd.phone.R;

/**
 * 厢式车订单完成界面
 * 
 */
public class SpecialCarOrderOverActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_special_car_order_over);
		initView();
		initResponse();
		initListener();
	}

	private void initView() {

	}

	private void initResponse() {

	}

	private void initListener() {

	}

	@Override
	public void doSthNext(int position) {
	}

}
