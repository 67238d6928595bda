/*
 * Shows a screen with two tab headers and a back button. Tapping a header recolours both headers,
 * shows either the scroll view or the image, and flips the switcher to the matching child; the
 * back button closes the activity. onCreate must inflate the layout before initView looks up the
 * views. initListener runs after initView because it registers this activity on the fields that
 * initView filled.
 */
package cn.cydevo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.cydevo.base.BaseActivity;

import xzyd.phone.R;

public class MyTimeTypeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView btn_go_back;
	private ViewSwitcher switcher;
	private ScrollView sv_help_q;
	private ImageView iv_help_qq;
	private TextView tv_help_q;
	private TextView tv_help_w;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_type);
		initView();
		initListener();
	}

	/**
	 * Each lookup is cast to the view type the code expects. An id missing from the layout leaves
	 * its field null, and initListener then fails when it calls setOnClickListener on it.
	 */
	private void initView() {
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		switcher = (ViewSwitcher) findViewById(R.id.goods_detail_switch);
		sv_help_q = (ScrollView) findViewById(R.id.sv_help_q);
		iv_help_qq = (ImageView) findViewById(R.id.iv_help_qq);
		tv_help_q = (TextView) findViewById(R.id.tv_help_q);
		tv_help_w = (TextView) findViewById(R.id.tv_help_w);
	}

	private void initListener() {
		btn_go_back.setOnClickListener(this);
		tv_help_q.setOnClickListener(this);
		tv_help_w.setOnClickListener(this);
	}

	@Override
	public void doSthNext(int position) {

	}

	/**
	 * 切换两个标签页的显示
	 * 
	 * @param isShowDetailsImgs
	 */
	private void refreshUI(boolean isShowDetailsImgs) {
		// True selects the first tab: its header gets the highlight colour, the other header gets
		// the muted one, the scroll view shows, the image hides and child 0 is displayed. False
		// mirrors every step and displays child 1.
		if (isShowDetailsImgs) {
			tv_help_q.setTextColor(getResources().getColor(R.color.top_background_default));
			tv_help_w.setTextColor(getResources().getColor(R.color.coupon_end_date_txt_default));
			sv_help_q.setVisibility(View.VISIBLE);
			iv_help_qq.setVisibility(View.GONE);
			switcher.setDisplayedChild(0);
		} else {
			tv_help_q.setTextColor(getResources().getColor(R.color.coupon_end_date_txt_default));
			tv_help_w.setTextColor(getResources().getColor(R.color.top_background_default));
			sv_help_q.setVisibility(View.GONE);
			iv_help_qq.setVisibility(View.VISIBLE);
			switcher.setDisplayedChild(1);
		}
	}

	@Override
	public void onClick(View v) {
		// Any other clicked id falls through with no action.
		switch (v.getId()) {
			case R.id.btn_go_back:
				finish();
				break;
			case R.id.tv_help_q:
				refreshUI(true);
				break;
			case R.id.tv_help_w:
				refreshUI(false);
				break;
		}
	}
}
