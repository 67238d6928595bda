/*
 * Shows the driver's current order as a list of at most one row. setOrderList stores an order and
 * its type string, and getCount then gives 1 for a non-null order and 0 otherwise. getView fills
 * the phone and status for any order. It then uses the type to cast the order and show one of two
 * panels: the special-line panel with seats, route and departure time, or the special-car panel
 * with its automatic cancel time.
 */
package cn.cydevo.adapters.driver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydevo.bean.data.driver.BaseDrvierOrderInfo;
import cn.cydevo.bean.data.driver.SpecialCarInfo;
import cn.cydevo.bean.data.driver.SpecialLineInfo;

import xzyd.phone.R;

/**
 * 司机当前任务订单
 */
public class DriverCurTaskListAdapter extends BaseAdapter {
    private Context mContext = null;
    /**
     * Starts empty, so until setOrderList is called it matches neither order type.
     */
    private String orderType = "";
    private BaseDrvierOrderInfo baseOrderInfo = null;


    public  DriverCurTaskListAdapter(Context context){
        super();
        mContext =  context;
    }
    /**
     * type must be non-null whenever order is non-null, because getView calls equals on it.
     */
    public void setOrderList(String type,BaseDrvierOrderInfo order){
        this.orderType = type;
        this.baseOrderInfo = order;
    }
    @Override
    public int getCount() {
        if(baseOrderInfo!=null){
            return 1;
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
            // Every position returns the same single order.
            return baseOrderInfo;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view without a ViewHolder tag is inflated afresh instead of being reused.
        if (convertView == null || convertView.getTag() == null) {
            holder =  new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_driver_running_order_list, null);
            holder.rytSpecialLine =  (RelativeLayout)(convertView.findViewById(R.id.ryt_special_line));
            holder.rytSpecialCar = (RelativeLayout)convertView.findViewById(R.id.ryt_special_car);
            holder.tvUserPhone = (TextView) convertView.findViewById(R.id.tv_user_phone);
            holder.tvUserStatus = (TextView) convertView.findViewById(R.id.tv_user_status);
            holder.tvSetsNums = (TextView) convertView.findViewById(R.id.tv_sets_nums);
            holder.tvLineAddress = (TextView) convertView.findViewById(R.id.tv_line_address);
            holder.tvRunningTime = (TextView) convertView.findViewById(R.id.tv_running_time);
            holder.tvOrderStopTime = (TextView) convertView.findViewById(R.id.tv_order_stop_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(baseOrderInfo!=null){
            holder.tvUserPhone.setText(baseOrderInfo.getUserPhone());
            holder.tvUserStatus.setText(baseOrderInfo.getOrderState());
            // "special_line" requires a SpecialLineInfo and "special_car" a SpecialCarInfo, or the
            // cast throws ClassCastException; any other type leaves both panels' visibility
            // unchanged.
            if(orderType.equals("special_line")){
                //special line的详情
                SpecialLineInfo orderInfo = (SpecialLineInfo)baseOrderInfo;
                // Both panels are set each time, because a recycled row may still show the other
                // one.
                holder.rytSpecialLine.setVisibility(View.VISIBLE);
                holder.rytSpecialCar.setVisibility(View.GONE);

                // For example, 3 checked seats gives "预约座位3个".
                holder.tvSetsNums.setText("预约座位"+orderInfo.getCheckedSetsNums()+"个");
                // The start and end points are joined by an arrow, so A and B give "A——>B".
                holder.tvLineAddress.setText(orderInfo.getStartPoint()+"——>"+orderInfo.getEndPoint());
                // The date and the scheduled time are separated by one space.
                holder.tvRunningTime.setText(orderInfo.getDate()+" "+orderInfo.getScheduledTime());
            }else if(orderType.equals("special_car")){
                //special car的详情
                SpecialCarInfo orderInfo = (SpecialCarInfo)baseOrderInfo;
                holder.rytSpecialLine.setVisibility(View.GONE);
                holder.rytSpecialCar.setVisibility(View.VISIBLE);
                // Shows when the order cancels itself, after the label 订单到期时间.
                holder.tvOrderStopTime.setText("订单到期时间:"+orderInfo.getOrderAutoCancelTime());
            }
        }
            return convertView;
    }
    /**
     * Holds the row's child views, looked up once per inflated row.
     */
    class ViewHolder {
        public RelativeLayout rytSpecialLine;
        public RelativeLayout rytSpecialCar;
        public TextView tvUserPhone;
        public TextView tvUserStatus;
        public TextView tvSetsNums;
        public TextView tvLineAddress;
        public TextView tvRunningTime;
        public TextView tvOrderStopTime;
    }
}
