/*
 * Builds a sectioned ListView of enterprise users. Entries of the user list are drawn either as
 * letter section headers or as user rows, and one count row follows them. setListData supplies
 * both the entries and the total shown in that footer. getType classifies each position and drives
 * getItemViewType, isEnabled and getView, so all three agree on what a position is. Each view type
 * has its own layout and holder fields, and Android recycles rows only within the same view type.
 */
package cn.cydevo.adapters.enterprise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cydevo.bean.data.enterprise.EnterpriseUser;

import java.util.List;

import xzyd.phone.R;

/**
 * @description 企业用户列表
 */
public class EnterpriseUserListAdapter extends BaseAdapter {

    private static final String TAG = "EnterpriseUserListAdapter";

    private Context mContext = null;
    private List<EnterpriseUser> mUserList;
    private LayoutInflater mInflater = null;
    /**
     * This is the count shown in the footer. It is passed in apart from the list, so it need not
     * equal the list size, since headers are list entries too.
     */
    private int userCount;

    /**
     * There is one view type per enum constant, three in all. getItemViewType must return only
     * values below this.
     */
    private static final int ITEM_TYPE_COUNAT = ITEM_TYPE.values().length;

    public EnterpriseUserListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setListData(int userCount, List<EnterpriseUser> userList) {

        this.userCount = userCount;
        this.mUserList = userList;
    }

    @Override
    public int getItemViewType(int position) {
        ITEM_TYPE type = getType(position);
        // Maps the enum to the ints 0, 1 and 2 that getView switches on: headers are 0, users 1
        // and the footer 2.
        return type == ITEM_TYPE.ALPHABET ? 0 : type == ITEM_TYPE.USER ? 1 : 2;

    }

    @Override
    public boolean isEnabled(int position) {
        // Only user rows can be clicked or selected, not headers or the footer.
        return getType(position) == ITEM_TYPE.USER;
    }

    private ITEM_TYPE getType(int position) {
        ITEM_TYPE type;

        // Positions past the last entry are the footer. For a list of 3 entries, positions 0 to 2
        // come from the list and position 3 is the footer. This runs only when getCount is
        // nonzero, so mUserList is non-null here.
        if (position >= mUserList.size()) {
            type = ITEM_TYPE.USER_COUNT;
        } else {

            EnterpriseUser user = mUserList.get(position);

            // An entry with status 0 is a section header, and any other status is a user row.
            boolean flag = user.getStatus() == 0 ? true : false;

            type = flag ? ITEM_TYPE.ALPHABET : ITEM_TYPE.USER;
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNAT;
    }

    @Override
    public int getCount() {
        // Adds one position for the footer. A null or empty list shows nothing, not even the
        // footer.
        return (mUserList != null && mUserList.size() != 0) ? mUserList.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        ViewHolder holder;

        // A recycled view comes from the same view type, so its holder has the fields this type
        // needs. A view with no holder in its tag is inflated anew.
        if (convertView == null || convertView.getTag() == null) {

            holder = new ViewHolder();

            switch (type) {
                case 0:
                    convertView = mInflater.inflate(R.layout.item_userlist_alphabet, null);
                    holder.alphabet = (TextView) convertView.findViewById(R.id.tv_alphabet);
                    break;
                case 1:
                    convertView = mInflater.inflate(R.layout.item_userlist, null);
                    holder.userNamePhone = (TextView) convertView.findViewById(R.id.tv_user_name_phone);
                    holder.userRank = (TextView) convertView.findViewById(R.id.tv_user_rank);
                    break;
                case 2:
                    convertView = mInflater.inflate(R.layout.item_userlist_count, null);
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
                // A header entry shows its pinyin name as the section text.
                EnterpriseUser alphabet = mUserList.get(position);
                holder.alphabet.setText(alphabet.getPinyinName());
                break;
            case 1:
                EnterpriseUser user = mUserList.get(position);
                // The row shows the name followed by the phone number in parentheses.
                holder.userNamePhone.setText(user.getEnterpriseUserName() + "(" + user.getEnterpriseUserPhone() + ")");
                // Any other rank value clears the label.
                if ("person".equals(user.getEnterpriseUserRank())) {
                    holder.userRank.setText("普通会员");
                } else if ("vip".equals(user.getEnterpriseUserRank())) {
                    holder.userRank.setText("VIP会员");
                } else if ("gold".equals(user.getEnterpriseUserRank())) {
                    holder.userRank.setText("黄金会员");
                } else if ("platinum".equals(user.getEnterpriseUserRank())) {
                    holder.userRank.setText("白金会员");
                } else {
                    holder.userRank.setText("");
                }
                break;
            case 2:
                // The footer shows the supplied count followed by 位, so 12 gives "12位".
                holder.userCount.setText(userCount + "位");
                break;
            default:
                break;
        }

        return convertView;

    }

    class ViewHolder {
        public TextView userNamePhone;
        public TextView alphabet;
        public TextView userRank;
        public TextView userCount;
    }

    enum ITEM_TYPE {
        ALPHABET, USER, USER_COUNT
    }

}
