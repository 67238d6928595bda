/*
 * Shows an order's state history, one row per OrderEditItem, using the item_car_order_state
 * layout.
 */
package cn.cydevo.adapters;

import android.content.Context;

import cn.cydevo.bean.data.OrderEditItem;
import cn.cydevo.configure.CarOrderState;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import xzyd.phone.R;

public class CarOrderDetailStatesAdapter extends QuickAdapter<OrderEditItem> {

    public CarOrderDetailStatesAdapter(Context context) {
        super(context, R.layout.item_car_order_state);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, OrderEditItem orderEditItem) {

        // CarOrderState turns the edit state code into a label, followed by a colon; the matching
        // edit time goes into the next view.
        helper.setText(R.id.tv_order_create_time_tips , CarOrderState.getStateText(orderEditItem.getOrderEditState()) + ":");
        helper.setText(R.id.tv_order_create_time , orderEditItem.getEditTime());
    }
}
