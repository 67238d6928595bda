/*
 * Shows car orders in two lists: running ones in a plain list and old ones in a pull-to-refresh
 * list, with two headers that flip a switcher between them. Each resume resets the page index to 1
 * and asks the running-list and old-list processes to send requests, with this activity as the
 * response listener. Replies come back through onCmdResponse and are routed by event code; adapter
 * updates are posted to uiHandler. Pulling the old list down reloads page 1, and pulling up asks
 * for the next page. Tapping a row stores that order's number and type in the details process and
 * sends it, and a successful reply opens the detail screen.
 */
package cn.cydevo.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.cydevo.adapters.CarOrderListAdapter;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CarOrderItem;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseCarOrderList;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.configure.EventCodes;
import cn.cydevo.process.GetCarOrderDetailsProcess;
import cn.cydevo.process.GetOldCarOrderListProcess;
import cn.cydevo.process.GetRunningCarOrderListProcess;
import cn.cydevo.utils.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import xzyd.phone.R;

public class OrderCarHistoryActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
	private static final String TAG = OrderCarHistoryActivity.class.getSimpleName();
	/**
	 * Chooses which list and header refreshUI highlights. False, the running list, is the starting
	 * tab, and only the two header clicks change it.
	 */
	private boolean isShowOldOrders = false;

	private ImageView btn_go_back;
	private TextView tv_running_order_list;
	private TextView tv_old_order_list;
	private ListView lv_running_car_order_list;
	private PullToRefreshListView lv_old_car_order_list;
	private ViewSwitcher switcher;

	private GetRunningCarOrderListProcess getRunningCarOrderList;
	private GetOldCarOrderListProcess getOldCarOrderList;
	private GetCarOrderDetailsProcess getCarOrderDetailsProcess;

	private List<CarOrderItem> runningItems;
	private List<CarOrderItem> oldItems;
	/**
	 * Page number for the old-order list. It is static, so it is shared by every instance of this
	 * activity; onCreate and onResume reset it to 1. Pull-up adds one before sending, pull-down
	 * sets it to 1, and a failed or empty later page takes it back by one.
	 */
	private static int curRequestIndex = 1;

	private CarOrderListAdapter oldAdapter;
	private CarOrderListAdapter runnigAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_history_layout);
		curRequestIndex = 1;
		// Each cast assumes init returns an object of the concrete process type; otherwise a
		// ClassCastException is thrown here.
		getRunningCarOrderList = (GetRunningCarOrderListProcess) GetRunningCarOrderListProcess
				.getInstance().init(this);
		getOldCarOrderList = (GetOldCarOrderListProcess) GetOldCarOrderListProcess.getInstance()
				.init(this);
		getCarOrderDetailsProcess = (GetCarOrderDetailsProcess) GetCarOrderDetailsProcess
				.getInstance().init(this);
		// Each list has its own adapter, so replacing one list's rows never touches the other.
		runnigAdapter = new CarOrderListAdapter(this);
		oldAdapter = new CarOrderListAdapter(this);
		initViews();
	}

	private void initViews() {
		switcher = (ViewSwitcher) findViewById(R.id.car_order_switch);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		tv_running_order_list = (TextView) findViewById(R.id.tv_running_order_list);
		tv_old_order_list = (TextView) findViewById(R.id.tv_old_order_list);
		lv_running_car_order_list = (ListView) findViewById(R.id.lv_running_car_order_list);
		lv_old_car_order_list = (PullToRefreshListView) findViewById(R.id.lv_old_car_order_list);
		lv_old_car_order_list.setOnRefreshListener(this);
		// BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
		// onPullUpToRefresh below.
		lv_old_car_order_list.setMode(PullToRefreshBase.Mode.BOTH);
		btn_go_back.setOnClickListener(this);
		lv_running_car_order_list.setAdapter(runnigAdapter);
		lv_old_car_order_list.setAdapter(oldAdapter);
		lv_running_car_order_list.setOnItemClickListener(this);
		lv_old_car_order_list.setOnItemClickListener(this);
		tv_old_order_list.setOnClickListener(this);
		tv_running_order_list.setOnClickListener(this);
	}

	@Override
	public void doSthNext(int position) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume reloads the running list and page 1 of old orders. refreshUI keeps whichever
		// tab was selected before.
		curRequestIndex = 1;
		getRunningCarOrderList();
		getOldCarOrderList();
		refreshUI();
	}

	private void getRunningCarOrderList() {
		// The listener is set before each send so that the reply is delivered to this activity's
		// onCmdResponse.
		getRunningCarOrderList.setCommandResponseListener(this);
		getRunningCarOrderList.processOutputCommand(null);
	}

	private void getOldCarOrderList() {
		getOldCarOrderList.setCommandResponseListener(this);
		// Callers set curRequestIndex before calling: pull-down sets it to 1 and pull-up
		// increments it.
		getOldCarOrderList.setRequestIndex(curRequestIndex);
		getOldCarOrderList.processOutputCommand(null);
	}

	private void getOldCarOrderDetail() {
		getCarOrderDetailsProcess.setCommandResponseListener(this);
		getCarOrderDetailsProcess.processOutputCommand(null);
	}

	/**
	 * 刷新UI
	 */
	private void refreshUI() {
		// Child 0 is shown for the running tab and child 1 for the old tab. The selected header
		// gets the highlight colour and the other header gets the muted one.
		if (!isShowOldOrders) {
			tv_running_order_list.setTextColor(getResources().getColor(
					R.color.top_background_default));
			tv_old_order_list.setTextColor(getResources().getColor(
					R.color.coupon_end_date_txt_default));
			switcher.setDisplayedChild(0);
		} else {
			tv_old_order_list.setTextColor(getResources().getColor(
					R.color.top_background_default));
			tv_running_order_list.setTextColor(getResources().getColor(
					R.color.coupon_end_date_txt_default));
			switcher.setDisplayedChild(1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_back:
			// Back goes to MainHomeActivity through activityUtil.
			activityUtil.jumpBackTo(MainHomeActivity.class);
			break;
		case R.id.tv_running_order_list:
			isShowOldOrders = false;
			refreshUI();
			break;
		case R.id.tv_old_order_list:
			isShowOldOrders = true;
			refreshUI();
			break;
		}
	}

	@Override
	public void onCmdResponse(CommandData cmd) {
		// The base handler runs first; the reply is then routed by its event code.
		super.onCmdResponse(cmd);
		if (cmd.getEventCode().equals(EventCodes.REQUEST_RUNNING_CAR_ORDER_LIST)) {
			BaseResponseCmd responseCmd = (BaseResponseCmd) cmd.getDataBean();
			// Code 1 counts as success. Any other code, or no data bean, leaves the running list
			// as it was.
			if (responseCmd != null && responseCmd.getCode() == 1) {
				ResponseCarOrderList mResponse = (ResponseCarOrderList) cmd.getDataBean();
				runningItems = mResponse.getMsg();
				if (runningItems != null) {
					// The posted Runnable reads the runningItems field when it runs, not when it
					// is posted, so a later reply that arrives before it runs would be the one
					// shown.
					uiHandler.post(new Runnable() {
						public void run() {
							runnigAdapter.replaceAll(runningItems);
							runnigAdapter.notifyDataSetInvalidated();
							runnigAdapter.notifyDataSetChanged();
						}
					});
				}
			}
		} else if (cmd.getEventCode().equals(EventCodes.REQUEST_OLD_CAR_ORDER_LIST)) {
			BaseResponseCmd responseCmd = (BaseResponseCmd) cmd.getDataBean();
			if (responseCmd != null && responseCmd.getCode() == 1) {
				ResponseCarOrderList mResponse = (ResponseCarOrderList) cmd.getDataBean();
				List<CarOrderItem> page = mResponse.getMsg();
				// An empty page beyond the first steps the index back. Example: page 3 comes back
				// empty, the index returns to 2, and the next pull-up asks for page 3 again. The rows
				// shown, and oldItems, stay as they were.
				if (page != null && page.size() > 0) {
					oldItems = page;
					uiHandler.post(new Runnable() {
						public void run() {
							// Page 1 replaces every row. A later page is appended, and oldItems is
							// then set to the adapter's full list so that item clicks index into
							// all the rows shown. Example: two pages of ten rows each leave
							// oldItems with twenty rows.
							if (curRequestIndex == 1) {
								oldAdapter.replaceAll(oldItems);
							} else {
								oldAdapter.addAll(oldItems);
								oldItems = oldAdapter.getData();
							}
							oldAdapter.notifyDataSetInvalidated();
							oldAdapter.notifyDataSetChanged();
							// onRefreshComplete ends the pull animation. Each path of the old-list
							// branch calls it: success, empty page and failure.
							lv_old_car_order_list.onRefreshComplete();
						}
					});

				} else {
					if (curRequestIndex > 1) {// 没有更多内容
						curRequestIndex--;
						ToastUtils.show(mContext, "没有更多订单了");
					}
					uiHandler.post(new Runnable() {
						public void run() {
							lv_old_car_order_list.onRefreshComplete();
						}
					});
				}
			} else {
				// A failed reply also steps a later page back, so the next pull-up asks for the
				// same page number again; page 1 stays at 1.
				if (curRequestIndex > 1) {
					curRequestIndex--;
				}
				uiHandler.post(new Runnable() {
					public void run() {
						lv_old_car_order_list.onRefreshComplete();
					}
				});
			}
		}else if(cmd.getEventCode().equals(EventCodes.REQUEST_CAR_ORDER_DETAIL_INFO)){
			BaseResponseCmd responseCmd = (BaseResponseCmd) cmd.getDataBean();
			if (responseCmd != null && responseCmd.getCode() == 1) {
				// Only navigation happens here; onItemClick has already given the order number and
				// type to the details process.
				activityUtil.jumpTo(CarOrderDetailActivity.class);
			} else {
				// A failed reply is read as a ResponseExceptionCmd, which is final so that the
				// posted Runnable can capture it. A non-blank message is shown as it is; otherwise
				// a generic toast is shown.
				final ResponseExceptionCmd error = (ResponseExceptionCmd) cmd.getDataBean();
				if(error!= null && error.getMsg() != null && !error.getMsg().trim().equals("")){
					uiHandler.post(new Runnable() {
						public void run() {
							ToastUtils.show(mContext, error.getMsg());
						}
					});
				}else{
					uiHandler.post(new Runnable() {
						public void run() {
							ToastUtils.show(mContext, "无法获取订单详细信息");
						}
					});
				}
			}
		}
	}

	@Override
	public void onCommandSendTimeOut(CommandData cmd) {
		// A timed-out request ends any pull animation on the old list before the base class
		// handles the time-out. curRequestIndex is left as it is.
		uiHandler.post(new Runnable() {
			public void run() {
				lv_old_car_order_list.onRefreshComplete();
			}
		});
		super.onCommandSendTimeOut(cmd);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		Log.i("onPullDownToRefresh", "<--");
		// Pull-down restarts at page 1, and the reply to page 1 replaces all rows.
		curRequestIndex = 1;
		getOldCarOrderList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		Log.i("onPullUpToRefresh", "<--");
		// Example: with pages 1 and 2 loaded, the index becomes 3; a failed reply returns it to 2.
		curRequestIndex++;
		getOldCarOrderList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The old orders' list counts its refresh header at position 0, so position 3 reads
			// item 2; the running list has no header. If the size check fails, setOrderData is
			// skipped, but the details request below is still sent with whatever order data was set
			// last.
			if (isShowOldOrders) {
				if (oldItems.size() >= position && oldItems.size() > 0) {
					getCarOrderDetailsProcess.setOrderData(oldItems.get(position - 1).getOrderNo(), oldItems.get(position - 1).getOrderType());
				}
			} else {
				if (runningItems.size() > position && runningItems.size() > 0){
					getCarOrderDetailsProcess.setOrderData(runningItems.get(position).getOrderNo(), runningItems.get(position).getOrderType());
				}
			}
		getOldCarOrderDetail();
	}
}
