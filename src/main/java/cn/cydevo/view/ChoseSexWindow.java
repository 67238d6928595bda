package cn.cydevo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.cydevo.adapters.SexChoseAdapter;
import cn.cydevo.bean.data.SexItem;

import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

/**
 * Bottom popup listing "男" and "女" with the current choice checked; tapping one closes the popup
 * and passes the chosen text to the SexChoser.
 */
public class ChoseSexWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	/**
	 * 性别选择结果
	 */
	public interface SexChoser {
		void onSexChosed(String chosedSex);
	}

	private static final String[] SEXES = { "男", "女" };

	private View conentView;
	private ListView lv_chose_sex;
	private SexChoseAdapter mAdapter;
	private SexChoser mSexChoser;

	public ChoseSexWindow(Activity context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.chose_sex_layout, null);

		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(w);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background is needed for a touch outside the window to close it.
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();

		mAdapter = new SexChoseAdapter(context);
		lv_chose_sex = (ListView) conentView.findViewById(R.id.lv_chose_sex);
		lv_chose_sex.setAdapter(mAdapter);
		lv_chose_sex.setOnItemClickListener(this);
	}

	public void setSexChoserListener(SexChoser sexChoser) {
		mSexChoser = sexChoser;
	}

	/**
	 * Checks the entry equal to currentSex; any other text (such as an empty field) leaves both
	 * unchecked.
	 */
	public void initData(String currentSex) {
		List<SexItem> items = new ArrayList<SexItem>();
		for (String sex : SEXES) {
			items.add(new SexItem(sex, sex.equals(currentSex)));
		}
		mAdapter.replaceAll(items);
	}

	/**
	 * Calling this while the window is open closes it instead.
	 */
	public void showPopupWindow(View parent, SexChoser sexChoser) {
		mSexChoser = sexChoser;
		if (!this.isShowing()) {
			// 在底部显示popupwindow
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SexItem item = mAdapter.getItem(position);
		dismiss();
		if (mSexChoser != null) {
			mSexChoser.onSexChosed(item.getSex());
		}
	}
}
