/*
 * Binds special-line entries to list rows, putting each SpecialLine's start point, end point,
 * route cost and service start and end times into the matching text views of the row layout.
 */
package cn.cydevo.adapters;

import android.content.Context;

import cn.cydevo.bean.data.SpecialLine;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import xzyd.phone.R;

/**
 * 特快专线列表设配器
 */
public class SpecialLineAdapter extends QuickAdapter<SpecialLine> {

    public SpecialLineAdapter(Context context, int layoutResId) {
        // Rows always inflate item_special_line_list, whatever layoutResId is passed.
        super(context, R.layout.item_special_line_list);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, SpecialLine item) {
        helper.setText(R.id.tv_special_line_start, item.getStartPoint());
        helper.setText(R.id.tv_special_line_end, item.getEndPoint());
        helper.setText(R.id.tv_special_line_cost_money, item.getCost4Route());
        helper.setText(R.id.tv_special_line_work_time_start, item.getStartTime());
        helper.setText(R.id.tv_special_line_work_time_end, item.getEndTime());
    }

}
