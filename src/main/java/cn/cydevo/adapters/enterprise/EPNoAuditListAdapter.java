/*
 * Lists orders waiting for audit, each row with a checkbox and the name, cost, route, reason and
 * start time. Which rows are ticked lives in a static map from position to Boolean. Callers
 * install that map with setIsSelected and read it back with getIsSelected. getView only reads the
 * map to set each checkbox. Because the map is keyed by position, it needs a non-null entry for
 * every position of the current list, including after setOrderInfos replaces it.
 */
package cn.cydevo.adapters.enterprise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.EnterpriseOrderInfo;

import java.util.HashMap;
import java.util.List;

import xzyd.phone.R;

public class EPNoAuditListAdapter extends BaseAdapter {

    /**
     * The map is static, so it is shared by every instance of this adapter and outlives any single
     * one. It stays null until setIsSelected is called.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private List<EnterpriseOrderInfo> orderInfos = null;
    private Context mContext;
    private MyApplication application;
    public CommandData data;

    public EPNoAuditListAdapter(Context context, List<EnterpriseOrderInfo> orderInfos){
        mContext = context;
        this.orderInfos = orderInfos;
        application = (MyApplication) context.getApplicationContext();
        data = new CommandData(null);
    }

    /**
     * The checked states are reached through the class, not an instance, so a screen can read or
     * replace them without holding the adapter.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        EPNoAuditListAdapter.isSelected = isSelected;
    }

    public List<EnterpriseOrderInfo> getOrderInfos() {
        return orderInfos;
    }

    public void setOrderInfos(List<EnterpriseOrderInfo> orderInfos) {
        this.orderInfos = orderInfos;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is never called for it.
        return (orderInfos != null && orderInfos.size() > 0)? orderInfos.size(): 0;
    }

    @Override
    public Object getItem(int i) {
        // A position past the end returns null rather than throwing.
        return (orderInfos != null && orderInfos.size() > i)? orderInfos.get(i): null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_no_audit_list, null);
            holder.cb_order_select = (CheckBox) convertView.findViewById(R.id.cb_order_select);
            holder.tv_no_audit_name = (TextView) convertView.findViewById(R.id.tv_no_audit_name);
            holder.tv_no_audit_money = (TextView) convertView.findViewById(R.id.tv_no_audit_money);
            holder.tv_no_audit_trip = (TextView) convertView.findViewById(R.id.tv_no_audit_trip);
            holder.tv_no_audit_use = (TextView) convertView.findViewById(R.id.tv_no_audit_use);
            holder.tv_no_audit_time = (TextView) convertView.findViewById(R.id.tv_no_audit_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is rewritten on each bind so a recycled row drops the previous order's values.
        // For the trip, start "A" and end "B" give "从 A 到 B".
        if (orderInfos != null) {
            holder.tv_no_audit_name.setText(orderInfos.get(position).getEnterpriseUserName());
            holder.tv_no_audit_money.setText("￥"+orderInfos.get(position).getCost());
            holder.tv_no_audit_trip.setText("从 "+orderInfos.get(position).getStartPoint()+" 到 "+orderInfos.get(position).getEndPoint());
            holder.tv_no_audit_use.setText(orderInfos.get(position).getReason());
            holder.tv_no_audit_time.setText(orderInfos.get(position).getOrderStartTime());
        }
        // The tick comes from the shared map, not from the recycled view, so a reused row shows
        // its new position's state. get returns null for a missing key, and unboxing that null
        // throws a NullPointerException, so the map must hold this position.
        holder.cb_order_select.setChecked(getIsSelected().get(position));
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_no_audit_name;
        public TextView tv_no_audit_money;
        public TextView tv_no_audit_trip;
        public TextView tv_no_audit_use;
        public TextView tv_no_audit_time;
        public CheckBox cb_order_select;
    }
}
