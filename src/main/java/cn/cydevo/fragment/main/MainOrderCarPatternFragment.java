/*
 * Hosts a three-page pager for ordering a car and keeps a row of three tab labels, each with a
 * marker view, in step with it. The page classes are rebuilt into a list on every resume, and the
 * pager and adapter are created on the first resume after a view is inflated. Swipes reach
 * onPageSelected and tab taps go through onClick to setCurrentItem; both end in checkButton, which
 * recolors the tabs, shows one marker and tells a MainHomeActivity host whether the city control
 * should be visible. The selected index lives in currIndex, which outlives a rebuilt view.
 */
package cn.cydevo.fragment.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cn.cydevo.activities.MainHomeActivity;
import cn.cydevo.adapters.MainHomePagerAdapter;
import cn.cydevo.base.BaseFragment;
import cn.cydevo.fragment.vehicle.FreeCarListFragment;
import cn.cydevo.fragment.vehicle.SpecialCarFragment;
import cn.cydevo.fragment.vehicle.SpecialLineFragment;
import cn.cydevo.view.HorizontalScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

public class MainOrderCarPatternFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private TextView tv_time_type_order_car, tv_special_line_order_car;
	private TextView tv_special_car_order_car;
	private HorizontalScrollViewPager vp_car_order_pattern;
	private MainHomePagerAdapter mainHomePagerAdapter;
	private List<Class> fragments = new ArrayList<Class>();

	private View select_point1, select_point2, select_point3;
	/**
	 * Index of the selected page (0 to 2); reset only in onCreate, so a rebuilt view reopens on
	 * the last page at its first resume.
	 */
	private int currIndex;
	/**
	 * Root of the inflated layout, kept so onResume can pass it to initViewPager.
	 */
	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currIndex = 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_order_car_pattern, container,
				false);
		initView(view);
		// Clearing both forces the next onResume to look the pager up in this new view and attach
		// a fresh adapter, instead of reusing objects from a destroyed view.
		vp_car_order_pattern = null;
		mainHomePagerAdapter = null;
		initListener();
		this.application.getUserInfo();
		initData();
		view.setOnClickListener(null);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 在onResume刷新ViewPager
		initViewPager(view);
	}

	/**
	 * 初始化viewPagser
	 */
	private void initViewPager(View view) {
		// Clearing first keeps the list at exactly three entries however often the fragment
		// resumes; the add order fixes page indices 0, 1 and 2, which checkButton and onClick rely
		// on.
		if (fragments.size() > 0) {
			fragments.clear();
		}
		fragments.add(FreeCarListFragment.class);
		fragments.add(SpecialLineFragment.class);
		fragments.add(SpecialCarFragment.class);
		if (vp_car_order_pattern == null) {
			vp_car_order_pattern = (HorizontalScrollViewPager) view
					.findViewById(R.id.vp_car_order_pattern);
		}
		// The first resume after the view is created wires the adapter, listener and start page. Later resumes only tell the
		// adapter the refilled list changed.
		if (mainHomePagerAdapter == null) {
			// getChildFragmentManager in Fragment
			mainHomePagerAdapter = new MainHomePagerAdapter(
					getChildFragmentManager(), fragments);
			vp_car_order_pattern.setAdapter(mainHomePagerAdapter);
			vp_car_order_pattern.setOnPageChangeListener(this);
			// Restores the saved page, e.g. currIndex 2 reopens the third page, and checkButton
			// then syncs the tabs because no page-selected callback is guaranteed here.
			vp_car_order_pattern.setCurrentItem(currIndex);
			checkButton(currIndex);
		} else {
			mainHomePagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化布局
	 * 
	 */
	private void initView(View view) {

		tv_time_type_order_car = (TextView) view
				.findViewById(R.id.tv_time_type_order_car);
		tv_special_line_order_car = (TextView) view
				.findViewById(R.id.tv_special_line_order_car);
		tv_special_car_order_car = (TextView) view
				.findViewById(R.id.tv_special_car_order_car);

		select_point1 = view.findViewById(R.id.select_point1);
		select_point2 = view.findViewById(R.id.select_point2);
		select_point3 = view.findViewById(R.id.select_point3);
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		tv_time_type_order_car.setOnClickListener(this);
		tv_special_line_order_car.setOnClickListener(this);
		tv_special_car_order_car.setOnClickListener(this);
		select_point1.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
					}
				});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

	}

	/**
	 * 切换头部焦点
	 * 
	 * @param currIndex
	 */
	public void checkButton(int currIndex) {
		// The selected tab gets the highlight color and its marker; the other two get the plain
		// color and lose their markers (GONE, so they take no space). Indices outside 0 to 2
		// change nothing here.
		switch (currIndex) {
		case 0:
			tv_time_type_order_car.setTextColor(Color.parseColor("#04a079"));
			tv_special_line_order_car.setTextColor(Color.parseColor("#454545"));
			tv_special_car_order_car.setTextColor(Color.parseColor("#454545"));
			select_point1.setVisibility(View.VISIBLE);
			select_point2.setVisibility(View.GONE);
			select_point3.setVisibility(View.GONE);
			break;
		case 1:
			tv_time_type_order_car.setTextColor(Color.parseColor("#454545"));
			tv_special_line_order_car.setTextColor(Color.parseColor("#04a079"));
			tv_special_car_order_car.setTextColor(Color.parseColor("#454545"));
			select_point1.setVisibility(View.GONE);
			select_point2.setVisibility(View.VISIBLE);
			select_point3.setVisibility(View.GONE);
			break;
		case 2:
			tv_time_type_order_car.setTextColor(Color.parseColor("#454545"));
			tv_special_line_order_car.setTextColor(Color.parseColor("#454545"));
			tv_special_car_order_car.setTextColor(Color.parseColor("#04a079"));
			select_point1.setVisibility(View.GONE);
			select_point2.setVisibility(View.GONE);
			select_point3.setVisibility(View.VISIBLE);
			break;
		}
		
		// Only the second page (index 1) asks the host activity to show the city control; every
		// other index hides it. Hosts other than MainHomeActivity are skipped.
		if(currIndex == 1)
		{
			if(getActivity() != null && getActivity() instanceof MainHomeActivity) {
				MainHomeActivity activity = (MainHomeActivity) getActivity();
				if(activity != null) {
					activity.onCityVisiable(true);
				}
			}
		} else {
			if(getActivity() != null && getActivity() instanceof MainHomeActivity) {
				MainHomeActivity activity = (MainHomeActivity) getActivity();
				if(activity != null) {
					activity.onCityVisiable(false);
				}
			}
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pos) {
		// Stored before checkButton so a later rebuilt view restores this page.
		this.currIndex = pos;
		checkButton(currIndex);
	}

	@Override
	public void onClick(View v) {
		// Maps each tab to its page index; an id not listed falls back to page 0.
		int nexItem = 0;
		switch (v.getId()) {
		case R.id.tv_time_type_order_car:
			nexItem = 0;
			break;
		case R.id.tv_special_line_order_car:
			nexItem = 1;
			break;
		case R.id.tv_special_car_order_car:
			nexItem = 2;
			break;
		default:
			break;
		}
		// Changing the page triggers onPageSelected, which updates currIndex and the tab colors.
		vp_car_order_pattern.setCurrentItem(nexItem);
	}
}
