/*
 * Binds each CarOrderItem to an order row: number, car title, creation and last-edit times, and a
 * state label and time caption from CarOrderState. The car picture comes from its URL when one is
 * set, otherwise from a bundled drawable.
 */
package cn.cydevo.adapters;

import android.content.Context;

import cn.cydevo.bean.data.CarOrderItem;
import cn.cydevo.configure.CarOrderState;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

import xzyd.phone.R;

public class CarOrderListAdapter extends QuickAdapter<CarOrderItem> {

    public CarOrderListAdapter(Context context) {
        super(context, R.layout.item_car_order_list);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, CarOrderItem orderItem) {

        helper.setText(R.id.tv_dis_orderNo , orderItem.getOrderNo());
        // Brand and model are joined with no space, then a space and the plate.
        helper.setText(R.id.tv_tips_order_title , orderItem.getCarBrand() + orderItem.getModels() + " " + orderItem.getLpn());
        helper.setText(R.id.tv_order_create_time , orderItem.getOrderCreateTime());
        helper.setText(R.id.tv_order_edit_time , orderItem.getLastEditTime());
        helper.setText(R.id.tv_order_edit_time_tips , CarOrderState.getStateTimeTipsText(orderItem.getOrderStatus()));
        helper.setText(R.id.tv_order_status , CarOrderState.getStateText(orderItem.getOrderStatus()));

        // A null or blank URL falls back to the local drawable, so a recycled row never keeps
        // another order's picture.
        if (orderItem.getCarsImgUrl() != null && !orderItem.getCarsImgUrl().trim().equals("")) {
            helper.setImageUrl(R.id.iv_car_order_img, orderItem.getCarsImgUrl());
        } else {
            helper.setImageResource(R.id.iv_car_order_img, R.drawable.carlist_car);
        }



    }

    /**
     * Returns QuickAdapter's own list, not a copy, so changes to it change the adapter's rows.
     */
    public List<CarOrderItem> getData() {
        return data;
    }
}
