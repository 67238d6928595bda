/*
 * Lists delivery addresses, one row per DeliveryAddress, with consignee, phone and a joined
 * address line. Each row shows the default badge when its entry has isDefault "1", and ticks its
 * check box when its id matches the address held in MallContext's shared mDeliveryAddress. Tapping
 * a check box stores that row's address in MallContext and opens GoodsPayMoneyActivity. A private
 * helper builds an edit request that marks an address as default and passes it to
 * EditDeliveryAddressProcess through the shared CommandData.
 */
package cn.cydevo.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydevo.activities.goods.GoodsPayMoneyActivity;
import cn.cydevo.app.MallContext;
import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.DeliveryAddress;
import cn.cydevo.bean.out.goods.RequestEditDeliveryAdressCmd;
import cn.cydevo.process.EditDeliveryAddressProcess;
import cn.cydevo.process.GetDeliveryAddressListProcess;
import cn.cydevo.utils.IntentUtils;
import cn.cydevo.utils.MLog;

import java.util.List;

import xzyd.phone.R;

public class GoodsAddressListAdapter extends BaseAdapter {
	/** 用于存放控件*/
	class ViewHolder {
		//单个条目布局内容
		public RelativeLayout rl_address_list_all;//整个条目的布局
		public RelativeLayout rl_address_list_detail;//显示地址条目布局
		//显示地址内容
		public TextView tv_address_list_name;//收货人
		public TextView tv_address_list_phone;//收货电话
		public TextView tv_address_list_address;//收货地址内容
		public CheckBox rbtn_address_choose;//地址选择的单选框
		public TextView tv_is_default;
		
		
	}
	private Context mContext;
	/**
	 * Reused envelope for edit requests: sendDataMainAddress swaps its bean on each call rather
	 * than creating a new CommandData.
	 */
	public CommandData data;
	private List<DeliveryAddress> address=null;
	private GetDeliveryAddressListProcess getDeliveryAddressListProcess;
	private EditDeliveryAddressProcess editDeliveryAddressProcess;
	private MyApplication application;
	public List<DeliveryAddress> getAddress() {
		return address;
	}
	public void setAddress(List<DeliveryAddress> address) {
		this.address = address;
	}
	
	/**
	 * The application context must be a MyApplication, or the cast below throws
	 * ClassCastException.
	 */
	public GoodsAddressListAdapter(Context context,List<DeliveryAddress> allAddress)
	{
		this.mContext=context;
		address=allAddress;
		application = (MyApplication) context.getApplicationContext();
		data = new CommandData(null);
		editDeliveryAddressProcess = (EditDeliveryAddressProcess)EditDeliveryAddressProcess.getInstance().init(mContext);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return address != null && address.size() > 0 ? address.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return address != null && address.size() > position ? address.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.item_address_list, null);
			holder.rbtn_address_choose=(CheckBox)convertView.findViewById(R.id.rbtn_address_choose);
			holder.tv_address_list_name=(TextView)convertView.findViewById(R.id.tv_address_list_name);
			holder.tv_address_list_phone=(TextView)convertView.findViewById(R.id.tv_address_list_phone);
			holder.tv_address_list_address=(TextView)convertView.findViewById(R.id.tv_address_list_address);
			holder.rl_address_list_detail=(RelativeLayout)convertView.findViewById(R.id.rl_address_list_detail);
			holder.rl_address_list_all=(RelativeLayout)convertView.findViewById(R.id.rl_address_list_all);
			holder.tv_is_default=(TextView)convertView.findViewById(R.id.tv_is_default);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (address != null) {
			holder.tv_address_list_name.setText(address.get(position).getConsignee());
			holder.tv_address_list_phone.setText(address.get(position).getContactNumber());
			// The five address parts are concatenated directly after the label, with no separator
			// between province, city, area, street and detail.
			holder.tv_address_list_address.setText("收货地址："+address.get(position).getProvince()+address.get(position).getCity()+address.get(position).getArea()+address.get(position).getStreet()+address.get(position).getDetailDeliveryAddress());
			
			// Every row scans the whole list. The default badge shows only on the row whose index
			// equals the default entry's index, and the check box is ticked only on the row whose
			// id matches MallContext's selected address. For four addresses with index 2 as
			// default, row 2 shows the badge and rows 0, 1 and 3 hide it.
			for(int i=0;i<address.size();i++)
			{
				MLog.d("address.get("+i+").getIsDefault()------------->"+address.get(i).getIsDefault());
				if (address.get(i).getIsDefault().equals("1")) {
				if (position == i) {
					holder.tv_is_default.setVisibility(View.VISIBLE);
				} else {
					holder.tv_is_default.setVisibility(View.GONE);
				}
				}
				// MallContext's selected address must be non-null here; if its id is null the
				// check box state is left untouched.
				if(MallContext.getInstance().mDeliveryAddress.getDeliveryAddressId()!=null&&MallContext.getInstance().mDeliveryAddress.getDeliveryAddressId().equals(address.get(i).getDeliveryAddressId()))
				{
					if(position==i)
					{
					holder.rbtn_address_choose.setChecked(true);	
					}
					else
					{
					holder.rbtn_address_choose.setChecked(false);	
					}
				}
			}
		}
		// A new listener per bind captures the current position, so a recycled row never opens the
		// address of its previous position.
		holder.rbtn_address_choose.setOnClickListener(new CheckOnClickListener(position));
		return convertView;
	}
	
	
	
	
	/**
	 * Marks the address at position as default in the local list, copies all its fields into an
	 * edit command and sends it through the shared CommandData; position must be a valid index.
	 */
	private void sendDataMainAddress(int position)
	{
		DeliveryAddress da=address.get(position);
		//将当前position的位置数据存储
		
		da.setIsDefault("1");
		RequestEditDeliveryAdressCmd mRequestEditDeliveryAdressCmd=new RequestEditDeliveryAdressCmd();
		mRequestEditDeliveryAdressCmd.setConsignee(da.getConsignee());
		mRequestEditDeliveryAdressCmd.setIsDefault(da.getIsDefault());
		mRequestEditDeliveryAdressCmd.setDeliveryAddressId(da.getDeliveryAddressId());
		mRequestEditDeliveryAdressCmd.setProvince(da.getProvince());
		mRequestEditDeliveryAdressCmd.setCity(da.getCity());
		mRequestEditDeliveryAdressCmd.setArea(da.getArea());
		mRequestEditDeliveryAdressCmd.setStreet(da.getStreet());
		mRequestEditDeliveryAdressCmd.setDetailDeliveryAddress(da.getDetailDeliveryAddress());
		mRequestEditDeliveryAdressCmd.setContactNumber(da.getContactNumber());
		mRequestEditDeliveryAdressCmd.setZipcode(da.getZipcode());
		data.setDataBean(mRequestEditDeliveryAdressCmd);
		editDeliveryAddressProcess.processOutputCommand(data);	
	}
	
	//单选框点击事件
	class CheckOnClickListener implements View.OnClickListener{

		//将需要的数据传递到该类中方便使用
		private int position=0;
		
		public CheckOnClickListener(int position)
		{
			this.position=position;
		}
		@Override
		public void onClick(View v) {
			
			// The chosen address is stored in the shared MallContext before GoodsPayMoneyActivity
			// starts; the cast requires mContext to be an Activity.
			MallContext.getInstance().mDeliveryAddress=address.get(position);
			IntentUtils.startActivity((Activity)mContext, GoodsPayMoneyActivity.class);
		}
		
	}

	
	
	
	
	
	
}
