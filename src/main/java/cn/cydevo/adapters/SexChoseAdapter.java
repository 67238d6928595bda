/*
 * QuickAdapter for a sex choice list: each SexItem fills the chose_sex_item layout with its label
 * text and a checked state taken from item.isChecked().
 */
package cn.cydevo.adapters;

import android.content.Context;

import cn.cydevo.bean.data.SexItem;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import xzyd.phone.R;

public class SexChoseAdapter extends QuickAdapter<SexItem> {

	public SexChoseAdapter(Context context) {
		super(context, R.layout.chose_sex_item);
	}

	@Override
	protected void convert(BaseAdapterHelper helper, SexItem item) {
		helper.setText(R.id.tv_tips_sex, item.getSex());
		helper.setChecked(R.id.iv_ischecked, item.isChecked());
	}

}
