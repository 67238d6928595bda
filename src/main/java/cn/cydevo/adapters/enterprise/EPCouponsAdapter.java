/*
 * Shows enterprise coupons in a ListView, one row per coupon with its title, validity end and
 * price. The list is given at construction and can be swapped with setData. getView fills recycled
 * rows through a holder stored in each row's tag.
 */
package cn.cydevo.adapters.enterprise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cydevo.bean.data.enterprise.EPCouponInfoData;

import java.util.List;

import xzyd.phone.R;

public class EPCouponsAdapter extends BaseAdapter {

    private static final String TAG = "CouponsAdapter";

    private Context _context;

    private List<EPCouponInfoData> coupons;

    private LayoutInflater mInflater = null;
    /**
     * Holds the views of the row being bound. It is overwritten on every getView call, so it is
     * only meaningful inside that call.
     */
    private ViewHolder mHolder;

    public EPCouponsAdapter(Context mContext, List<EPCouponInfoData> coupons) {
        _context = mContext;
        this.coupons = coupons;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return (coupons != null) ? coupons.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null rather than throwing.
        return (coupons != null && coupons.size() > position) ? coupons.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id while a list is present.
        return (coupons != null) ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated and its three labels are looked up once. A recycled row reuses the
        // holder from its tag.
        if (convertView == null) {

            mHolder = new ViewHolder();
            // 初始化listItme布局
            convertView = mInflater.inflate(R.layout.item_ep_coupon, null);
            mHolder.tv_coupons_name = (TextView) convertView.findViewById(R.id.tv_coupons_name);
            mHolder.tv_coupons_end_date = (TextView) convertView.findViewById(R.id.tv_coupons_end_date);
            mHolder.tv_coupons_money = (TextView) convertView.findViewById(R.id.tv_coupons_money);

            convertView.setTag(mHolder);

        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.tv_coupons_name.setText(coupons.get(position).getTitle());
        // Keeps the end time up to the first "."; for example "12:30:00.0" becomes "12:30:00". Without
        // a "." the whole end time is shown.
        String endtime = coupons.get(position).getEndtime();
        int dot = endtime.indexOf(".");
        mHolder.tv_coupons_end_date.setText("有效期至: " + (dot >= 0 ? endtime.substring(0, dot) : endtime));
        // Concatenating with "" turns the price into a String, so setText shows it as text. If
        // getPrice returns an int, setText(int) would instead treat it as a string resource id.
        mHolder.tv_coupons_money.setText(coupons.get(position).getPrice() + "");
        return convertView;
    }

    class ViewHolder {
        public TextView tv_coupons_name;
        public TextView tv_coupons_end_date;
        public TextView tv_coupons_money;
    }

    /**
     * 设置数据
     *
     * @param coupons
     */
    public void setData(List<EPCouponInfoData> coupons) {
        // This only swaps the reference, so the caller must call notifyDataSetChanged to redraw. A
        // null list gives zero rows.
        this.coupons = coupons;
    }
}
