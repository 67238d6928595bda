/*
 * Shows users as checkbox rows followed by one footer row with the user count, and tracks which
 * rows are ticked. Selection is kept as position strings in indexList. getView ticks a box when
 * its position is listed and tags the box with its position. That lets the click listener from the
 * constructor read the row and update the selection through addIndexToList and removeIndexToList.
 * Since selection is kept by position, replacing the list with setListData leaves the same
 * positions ticked.
 */
package cn.cydevo.adapters.enterprise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.cydevo.bean.data.enterprise.EnterpriseUser;

import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

public class NoCensorUserListAdapter extends BaseAdapter {
    private List<EnterpriseUser> userList = null;
    /**
     * Selected positions are kept as decimal strings, so "3" means the fourth row. Lookups compare
     * strings, so callers must pass the form String.valueOf(position).
     */
    private List<String> indexList = new ArrayList<String>();
    private View.OnClickListener onClickListener;
    private Context mContext;

    private static final int ITEM_TYPE_COUNAT = ITEM_TYPE.values().length;

    public NoCensorUserListAdapter(Context context, View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
        mContext = context;
    }

    public void setListData(List<EnterpriseUser> userList) {
        this.userList = userList;
    }
    @Override
    public int getItemViewType(int position) {
        ITEM_TYPE type = getType(position);
        // Users are type 0 and the footer type 1, matching getView's switch and its two layouts.
        return type == ITEM_TYPE.USER ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row except the footer is enabled.
        return getType(position) != ITEM_TYPE.USER_COUNT;
    }

    private ITEM_TYPE getType(int position) {
        ITEM_TYPE type;

        // Positions at or past the list size are the footer, so 5 users put the footer at position
        // 5. This is reached only when getCount is nonzero, so userList is non-null.
        if (position >= userList.size()) {
            type = ITEM_TYPE.USER_COUNT;
        } else {
            type = ITEM_TYPE.USER;
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNAT;
    }

    @Override
    public int getCount() {
        // Adds one row for the footer. A null or empty list gives no rows at all.
        return (userList != null && userList.size() > 0)? userList.size()+1: 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        ViewHolder holder;

        // A recycled view shares this view type, so its holder already has the right fields.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nocensor_list, null);
                    holder.cbUserSelect = (CheckBox) convertView.findViewById(R.id.cb_user_select);
                    holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
                    break;
                case 1:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_userlist_count, null);
                    holder.userCount = (TextView) convertView.findViewById(R.id.tv_user_count);
                    break;

                default:
                    break;
            }

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (type) {
            case 0:
                EnterpriseUser user = userList.get(position);
                holder.tvUserName.setText(user.getEnterpriseUserName() + "(" + user.getEnterpriseUserPhone() + ")");
                // The tick is set on every bind, because a recycled checkbox would otherwise keep
                // the previous row's state.
                if(indexList.contains(String.valueOf(position))){
                    holder.cbUserSelect.setChecked(true);
                }else{
                    holder.cbUserSelect.setChecked(false);
                }
                // The tag carries the Integer position so the shared listener can tell which row
                // was clicked. It is reset on each bind because recycled boxes move between
                // positions.
                holder.cbUserSelect.setTag(position);
                holder.cbUserSelect.setOnClickListener(onClickListener);
                break;
            case 1:
                // The footer count is the list size, so 5 users show "5位".
                holder.userCount.setText(userList.size() + "位");
                break;
            default:
                break;
        }
        return convertView;
    }


    public List<String> getIndexList() {
        return indexList;
    }

    /**
     * Duplicates are not checked. Adding "2" twice takes two removals before row 2 shows unticked.
     */
    public void addIndexToList(String index) {
        indexList.add(index);
    }
    /**
     * List.remove(Object) drops only the first matching string, and an index not in the list is
     * ignored.
     */
    public void removeIndexToList(String index) {
        if(indexList.contains(index)){
            indexList.remove(index);
        }
    }

    class ViewHolder {
        public CheckBox cbUserSelect;
        public TextView tvUserName;
        public TextView userCount;
    }

    enum ITEM_TYPE {
        USER, USER_COUNT
    }

}
