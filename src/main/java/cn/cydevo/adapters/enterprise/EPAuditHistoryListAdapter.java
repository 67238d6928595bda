/*
 * Adapts a list of enterprise orders into ListView rows for an audit history. Each row shows the
 * requester's name, the cost, the route, the reason and the start time, plus one of two result
 * labels. The owner supplies the list through setOrderInfos, and the list view pulls rows through
 * getCount and getView. Row views are recycled, with a holder kept in each view's tag so the id
 * lookups run once per inflated row. setOrderInfos only swaps the reference, so the caller must
 * call notifyDataSetChanged for the list to redraw.
 */
package cn.cydevo.adapters.enterprise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.EnterpriseOrderInfo;

import java.util.List;

import xzyd.phone.R;

public class EPAuditHistoryListAdapter extends BaseAdapter {

    private List<EnterpriseOrderInfo> orderInfos = null;
    private Context mContext;
    private MyApplication application;
    public CommandData data;

    public EPAuditHistoryListAdapter(Context context){
        mContext = context;
        application = (MyApplication) context.getApplicationContext();
        data = new CommandData(null);
    }

    public List<EnterpriseOrderInfo> getOrderInfos() {
        return orderInfos;
    }

    public void setOrderInfos(List<EnterpriseOrderInfo> orderInfos) {
        this.orderInfos = orderInfos;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is not asked for rows in that case and
        // reads the list without a null check.
        return (orderInfos != null && orderInfos.size() > 0)? orderInfos.size(): 0;
    }

    @Override
    public Object getItem(int i) {
        // A position past the end returns null instead of throwing.
        return (orderInfos != null && orderInfos.size() > i)? orderInfos.get(i): null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids follow position and not the order they show.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, the layout is inflated once, its seven labels are looked up and
        // the holder is stored as the tag. A recycled row gets that holder back from getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_history_audit_list, null);
            holder.tv_no_audit_name = (TextView) convertView.findViewById(R.id.tv_no_audit_name);
            holder.tv_no_audit_money = (TextView) convertView.findViewById(R.id.tv_no_audit_money);
            holder.tv_no_audit_trip = (TextView) convertView.findViewById(R.id.tv_no_audit_trip);
            holder.tv_no_audit_use = (TextView) convertView.findViewById(R.id.tv_no_audit_use);
            holder.tv_no_audit_time = (TextView) convertView.findViewById(R.id.tv_no_audit_time);
            holder.tv_audit_no_pass = (TextView) convertView.findViewById(R.id.tv_audit_no_pass);
            holder.tv_audit_pass = (TextView) convertView.findViewById(R.id.tv_audit_pass);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every label is rewritten on each call, because a recycled row still shows the previous
        // order's text. For the trip, start "A" and end "B" give "从 A 到 B".
        holder.tv_no_audit_name.setText(orderInfos.get(position).getEnterpriseUserName());
        holder.tv_no_audit_money.setText("￥"+orderInfos.get(position).getCost());
        holder.tv_no_audit_trip.setText("从 "+orderInfos.get(position).getStartPoint()+" 到 "+orderInfos.get(position).getEndPoint());
        holder.tv_no_audit_use.setText(orderInfos.get(position).getReason());
        holder.tv_no_audit_time.setText(orderInfos.get(position).getOrderStartTime());
        // Only the exact state "checkFail" shows the not-passed label, and any other state shows
        // the passed label. Both visibilities are set in each branch so a recycled row never keeps
        // a stale label.
        if(orderInfos.get(position).getOrderState().equals("checkFail")) {
            holder.tv_audit_no_pass.setVisibility(View.VISIBLE);
            holder.tv_audit_pass.setVisibility(View.GONE);
        }else{
            holder.tv_audit_no_pass.setVisibility(View.GONE);
            holder.tv_audit_pass.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tv_no_audit_name;
        public TextView tv_no_audit_money;
        public TextView tv_no_audit_trip;
        public TextView tv_no_audit_use;
        public TextView tv_no_audit_time;
        public TextView tv_audit_no_pass;
        public TextView tv_audit_pass;
    }
}
