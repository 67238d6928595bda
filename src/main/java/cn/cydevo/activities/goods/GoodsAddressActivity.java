/*
 * Shows the user's delivery addresses in a swipe-menu list and lets them edit, delete, add or mark
 * one as the default. Every request fills the inherited data command with a request bean and hands
 * it to one of three process objects, and every answer comes back through onCmdResponse, which
 * dispatches on the event code. The latest list response is kept in a field, and every list
 * position used by edit, delete or set-default indexes into its message list. A successful delete
 * or edit triggers a fresh list request, so the screen reloads from the server rather than
 * patching the adapter locally.
 */
package cn.cydevo.activities.goods;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevo.adapters.GoodsAddressListAdapter;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.DeliveryAddress;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.goods.ResponseDeleteDeliveryAdressCmd;
import cn.cydevo.bean.in.goods.ResponseDeliveryAddressListCmd;
import cn.cydevo.bean.in.goods.ResponseEditDeliveryAdressCmd;
import cn.cydevo.bean.out.goods.RequestDeleteDeliveryAdressCmd;
import cn.cydevo.bean.out.goods.RequestDeliveryAddressListCmd;
import cn.cydevo.bean.out.goods.RequestEditDeliveryAdressCmd;
import cn.cydevo.process.DeleteDeliveryAddressProcess;
import cn.cydevo.process.EditDeliveryAddressProcess;
import cn.cydevo.process.GetDeliveryAddressListProcess;
import cn.cydevo.utils.BuilderUtil;
import cn.cydevo.utils.IntentUtils;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.ToastUtils;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import xzyd.phone.R;

/**
 * 
 * 收货地址
 *
 */
public class GoodsAddressActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Opens the add-address screen with no address attached, as opposed to the edit path, which
	 * passes one.
	 */
	private TextView tv_add_goods_address;
	private ImageView btn_go_back;
	private SwipeMenuListView lv_goods_address;

	/**
	 * Most recent list response. initData starts it empty, and each successful list reply replaces
	 * it, so positions stay valid only until the next reload.
	 */
	private ResponseDeliveryAddressListCmd mResponseDeliveryAddressListCmd;
	private GetDeliveryAddressListProcess getDeliveryAddressListProcess;
	private DeleteDeliveryAddressProcess deleteDeliveryAddressProcess;
	private EditDeliveryAddressProcess editDeliveryAddressProcess;

	private GoodsAddressListAdapter mAdapter;
	/**
	 * Request code given to the delete confirmation dialog so the choice can be matched to this
	 * action.
	 */
	private static final int DELETE_GOODS_ADDRESS=234;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_address);
		// Views must exist before the listeners and adapter are attached, so this order matters.
		initView();
		initResponse();
		initListener();
		initData();
	}

	private void initView() {
		tv_add_goods_address = (TextView) findViewById(R.id.tv_add_goods_address);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		lv_goods_address = (SwipeMenuListView) findViewById(R.id.lv_goods_address);
		initMenuListView();
	}

	/**
	 * Each row gets two swipe buttons: index 0 is the grey edit item and index 1 is the red delete
	 * icon. The click listener below relies on this order.
	 */
	private void initMenuListView() {
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() 
		{
			@Override
			public void create(SwipeMenu menu) 
			{
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(201,
						201, 206)));
				// set item width
				openItem.setWidth(dp2px(80));
				// set item title
				openItem.setTitle("编辑");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

				// create "delete" item
				SwipeMenuItem delItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				delItem.setBackground(new ColorDrawable(Color.rgb(249,
						63, 37)));
				// set item width
				delItem.setWidth(dp2px(80));
				// set a icon
				delItem.setIcon(R.drawable.icon_del);
				// add to menu
				menu.addMenuItem(delItem);
			}
		};
		// set creator
		lv_goods_address.setMenuCreator(creator);
		lv_goods_address.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// index is the button's place in the menu built above, and position is the row.
				switch (index) {
				case 0:
					ToastUtils.show(mContext, "编辑收货地址");
					gotoEditAddress(position);
					break;
				case 1:
					// Deleting waits for confirmation, and the row position is passed along with
					// the request code.
					showBuider("提示", "确定删掉这条收货地址信息吗？", DELETE_GOODS_ADDRESS, position);
					break;
				default:
					break;
				}
				return false;
			}
		});
	    lv_goods_address.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				showAddressBilder(position);
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});

	}
	/**
	 * Non-cancelable dialog, so the user must pick a button. Only the positive button sends the
	 * set-default request.
	 */
	private void showAddressBilder(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage("是否设置为默认收货地址");
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				sendDataMainAddress(position);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
	/**
	 * The edit request sends back every field of the chosen address unchanged except isDefault,
	 * which is forced to "1". The server then answers with the edit event, and success triggers a
	 * reload.
	 */
	private void sendDataMainAddress(int position) {
		RequestEditDeliveryAdressCmd mRequestEditDeliveryAdressCmd=new RequestEditDeliveryAdressCmd();
		DeliveryAddress deliveryAddress = mResponseDeliveryAddressListCmd.getMsg().get(position);
		mRequestEditDeliveryAdressCmd.setConsignee(deliveryAddress.getConsignee());
		mRequestEditDeliveryAdressCmd.setIsDefault("1");//默认
		mRequestEditDeliveryAdressCmd.setDeliveryAddressId(deliveryAddress.getDeliveryAddressId());
		mRequestEditDeliveryAdressCmd.setProvince(deliveryAddress.getProvince());
		mRequestEditDeliveryAdressCmd.setCity(deliveryAddress.getCity());
		mRequestEditDeliveryAdressCmd.setArea(deliveryAddress.getArea());
		mRequestEditDeliveryAdressCmd.setStreet(deliveryAddress.getStreet());
		mRequestEditDeliveryAdressCmd.setDetailDeliveryAddress(deliveryAddress.getDetailDeliveryAddress());
		mRequestEditDeliveryAdressCmd.setContactNumber(deliveryAddress.getContactNumber());
		mRequestEditDeliveryAdressCmd.setZipcode(deliveryAddress.getZipcode());
		// data is the shared command object inherited from the base class. Its bean is overwritten
		// on every send.
		data.setDataBean(mRequestEditDeliveryAdressCmd);
		editDeliveryAddressProcess.processOutputCommand(data);
	}
	/**
	 * The selected DeliveryAddress travels as a Serializable extra under the key
	 * "deliveryAddress". The add-address screen also serves as the editor.
	 */
	private void gotoEditAddress(int position) {
		Intent intent = new Intent(this, GoodsAddAddressActivity.class);
		Bundle bundle = new Bundle();
		DeliveryAddress deliveryAddress = mResponseDeliveryAddressListCmd.getMsg().get(position);
		bundle.putSerializable("deliveryAddress", deliveryAddress);
		intent.putExtras(bundle);
		activityUtil.jumpNext(intent);
	}

	/**
	 * Each process comes from getInstance and is bound to this activity as its response listener.
	 * onResume calls this again so the activity is the listener again whenever it returns to the
	 * front.
	 */
	private void initResponse() {
		getDeliveryAddressListProcess = (GetDeliveryAddressListProcess) GetDeliveryAddressListProcess.getInstance().init(mContext);
		getDeliveryAddressListProcess.setCommandResponseListener(this);

		deleteDeliveryAddressProcess = (DeleteDeliveryAddressProcess) DeleteDeliveryAddressProcess.getInstance().init(mContext);
		deleteDeliveryAddressProcess.setCommandResponseListener(this);

		editDeliveryAddressProcess = (EditDeliveryAddressProcess) EditDeliveryAddressProcess.getInstance().init(mContext);
		editDeliveryAddressProcess.setCommandResponseListener(this);
	}

	/**
	 * The list request carries no parameters, and its reply replaces
	 * mResponseDeliveryAddressListCmd in onCmdResponse.
	 */
	private void sendDataCheckAddress() {
		RequestDeliveryAddressListCmd mRequestDeliveryAddressListCmd=new RequestDeliveryAddressListCmd();
		data.setDataBean(mRequestDeliveryAddressListCmd);
		getDeliveryAddressListProcess.processOutputCommand(data);
	}

	private void sendDataDeleteAddress(int position) {
		// Only the id of the address at this position is sent.
		RequestDeleteDeliveryAdressCmd mRequestDeleteDeliveryAdressCmd=new RequestDeleteDeliveryAdressCmd(mResponseDeliveryAddressListCmd.getMsg().get(position).getDeliveryAddressId());
		data.setDataBean(mRequestDeleteDeliveryAdressCmd);
		deleteDeliveryAddressProcess.processOutputCommand(data);
	}

	private void sendDataAddOrEditAddress() {
		RequestEditDeliveryAdressCmd mRequestEditDeliveryAdressCmd=new RequestEditDeliveryAdressCmd("张三","1","","广东","深圳","南山区","示例路","示例大厦","123456774","123544");
		data.setDataBean(mRequestEditDeliveryAdressCmd);
		editDeliveryAddressProcess.processOutputCommand(data);
	}
	private void sendDataMainAddress() {
		RequestEditDeliveryAdressCmd mRequestEditDeliveryAdressCmd=new RequestEditDeliveryAdressCmd("张三","1","","广东","深圳","南山区","示例路","示例大厦","123456774","123544");
		data.setDataBean(mRequestEditDeliveryAdressCmd);
		editDeliveryAddressProcess.processOutputCommand(data);
	}

	private void initListener() {
		tv_add_goods_address.setOnClickListener(this);
		btn_go_back.setOnClickListener(this);
	}

	private void initData() {
		mResponseDeliveryAddressListCmd=new ResponseDeliveryAddressListCmd();
		// The adapter starts on the message list of an empty response. Later replies swap in data
		// through setAddress.
		mAdapter = new GoodsAddressListAdapter(mContext, mResponseDeliveryAddressListCmd.getMsg());
		lv_goods_address.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initResponse();
		// Reloading on every resume shows changes made in the add or edit screen after returning.
		sendDataCheckAddress();
	}

	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		// Null commands or beans are ignored entirely. Otherwise tips dialogs are dismissed before
		// the code is checked.
		if (cmd!=null && cmd.getDataBean()!=null) {
			dismissTipsDialogs();
			BaseResponseCmd response = (BaseResponseCmd)cmd.getDataBean();
			// Code 1 runs the success branches and code 0 the failure branches. Any other code
			// falls through with no UI change.
			if(response.getCode() == 1){
				if (cmd.getEventCode().equals("boring_person_request_delivery_address_list") && null != cmd.getDataBean()) {
					mResponseDeliveryAddressListCmd=(ResponseDeliveryAddressListCmd)cmd.getDataBean();

					if (mResponseDeliveryAddressListCmd.getCode()==1) {
						// Adapter and dialog work is posted to uiHandler instead of being done
						// directly in this callback.
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								if (mResponseDeliveryAddressListCmd!=null) {
									// A non-empty list is shown. An empty or missing list clears
									// the adapter and tells the user there are no addresses.
									if (mResponseDeliveryAddressListCmd.getMsg()!=null && mResponseDeliveryAddressListCmd.getMsg().size()>0) {
										mAdapter.setAddress(mResponseDeliveryAddressListCmd.getMsg());
										mAdapter.notifyDataSetInvalidated();
										mAdapter.notifyDataSetChanged();
									}else {
										mAdapter.setAddress(null);
										BuilderUtil.showOK(mContext,"提示！", "对不起，当前暂无收货地址");
									}
								}else {
									BuilderUtil.showOK(mContext,"提示！", "对不起，当前暂无收货地址");
								}
							}
						});
					}
				}
				if (cmd.getEventCode().equals("boring_person_request_delete_delivery_address") && null != cmd.getDataBean()) {
					ResponseDeleteDeliveryAdressCmd mResponseDeleteDeliveryAdressCmd=(ResponseDeleteDeliveryAdressCmd)cmd.getDataBean();
					if (mResponseDeleteDeliveryAdressCmd.getCode()==1) {
						// Deletion success reloads the whole list rather than removing the row
						// locally.
						sendDataCheckAddress();
					}
				}
				if (cmd.getEventCode().equals("boring_person_request_edit_delivery_address") && null != cmd.getDataBean()) {
					ResponseEditDeliveryAdressCmd mResponseEditDeliveryAdressCmd=(ResponseEditDeliveryAdressCmd)cmd.getDataBean();
					if (mResponseEditDeliveryAdressCmd.getCode()==1) {
						// The same edit event is used for set-default, so this message appears
						// after any successful edit reply received here.
						sendDataCheckAddress();
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								showBuider("设置默认收货地址成功！");
							}
						});
					}
				}
			}else if (response.getCode()==0) {
				// Only delete and edit failures are reported. A failed list request shows nothing.
				if (cmd.getEventCode().equals("boring_person_request_delete_delivery_address") && null != cmd.getDataBean()) {
					ResponseExceptionCmd cmd1 = (ResponseExceptionCmd) response;
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							showBuider("删除收货地址失败");
						}
					});
				}
				if (cmd.getEventCode().equals("boring_person_request_edit_delivery_address") && null != cmd.getDataBean()) {
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							showBuider("设置默认收货地址失败！");
						}
					});
				}
			}
		}
	}
	@Override
	public void doSthNext(int position) {
		if (mResponseDeliveryAddressListCmd!=null) {
			sendDataDeleteAddress(position);
		}else {
			ToastUtils.show(mContext, "删除收货地址失败！");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_back:
			MLog.d("onclick  goods   addresss   gobakc---------->");
			finish();
			break;
		case R.id.tv_add_goods_address:
			IntentUtils.startActivity(this, GoodsAddAddressActivity.class);
			break;
		}
	}

	/**
	 * Converts dp to pixels for the current display. The int cast truncates, so 80 dp at a density
	 * of 1.33 gives 106.4, which becomes 106.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
