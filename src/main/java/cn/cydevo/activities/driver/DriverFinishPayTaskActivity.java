/*
 * Shows the driver's settled orders grouped by day, loading them ten at a time and reacting when
 * the server pushes a newly paid order. init registers the activity as the listener of two
 * processes and sends the first page request. Replies reach onCmdResponse, which posts UI work to
 * the main looper. dealDatas merges each order-list reply into mydates and allList, which keep
 * growing across pages, then rebuilds the day groups that the adapter shows. Pull-to-refresh and
 * the load button both ask for the page held in requestPage, and only a non-empty reply moves that
 * counter on.
 */
package cn.cydevo.activities.driver;

import android.app.ExpandableListActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import cn.cydevo.adapters.driver.OrderListAdapter;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.driver.CheckOrder;
import cn.cydevo.bean.in.driver.ResponseCheckOrderCmd;
import cn.cydevo.bean.in.driver.ResponseOrderPayCmd;
import cn.cydevo.bean.out.driver.RequestCheckOrderCmd;
import cn.cydevo.bean.out.driver.RequestDriverOrderPayCmd;
import cn.cydevo.interfaces.OnCommandResponseListener;
import cn.cydevo.process.driver.CheckOrderProcess;
import cn.cydevo.process.driver.PushDriverOrderPaidProcess;
import cn.cydevo.utils.BuilderUtil;
import cn.cydevo.utils.driver.DialogShow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xzyd.phone.R;

/**
 * 司机已结算订单
 */
public class DriverFinishPayTaskActivity extends ExpandableListActivity implements OnCommandResponseListener {
	private PullToRefreshExpandableListView expandableListView;

	/**
	 * Child lists for the adapter: entry j holds the orders of the day at groupDates index j.
	 * dealDatas replaces this list with a new one on each reply.
	 */
	List<List<CheckOrder.MsgEntity>> listList;

	private RequestCheckOrderCmd RequestCheckOrderCmd;

	private ResponseCheckOrderCmd CheckOrderCmd;

	private RequestDriverOrderPayCmd requestDriverOrderPayCmd;
	private ResponseOrderPayCmd responseOrderPayCmd;
	/**
	 * One CommandData is reused for every outgoing request, and its bean is swapped before each
	 * send.
	 */
	public CommandData data;
	private CheckOrderProcess checkOrderProcess;
	private PushDriverOrderPaidProcess pushDriverOrderPaidProcess;
	protected Handler uiHandler;
	private OrderListAdapter OrderListAdapter;
	private List<String> groupDates;
	private Button btnload;
	private ImageView ivback;
	/**
	 * Orders gathered from every page so far, filled in place by reDealDatas.
	 */
	List<CheckOrder.MsgEntity> allList = new ArrayList<>();
	/**
	 * End times of every order received, kept across pages and re-sorted ascending on each reply.
	 */
	List<String> mydates = new ArrayList<>();
	/**
	 * Next page to request, starting at 1. An empty reply leaves it unchanged, so the next request
	 * asks for the same page again.
	 */
	private int requestPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_finish_task);
		init();

	}

	@Override
	protected void onDestroy() {
		// Each listener is cleared only if it still points to this activity, so a listener set
		// elsewhere after this one is left in place.
		if (checkOrderProcess.getCommandResponseListener() == this) {
			checkOrderProcess.setCommandResponseListener(null);
		}
		if (pushDriverOrderPaidProcess.getCommandResponseListener() == this) {
			pushDriverOrderPaidProcess.setCommandResponseListener(null);
		}
		super.onDestroy();
	}

	private void init() {
		// Both processes report to this activity, so onCmdResponse tells their replies apart by
		// event code.
		checkOrderProcess = (CheckOrderProcess) CheckOrderProcess.getInstance()
				.init(getApplicationContext());
		checkOrderProcess.setCommandResponseListener(this);
		pushDriverOrderPaidProcess = (PushDriverOrderPaidProcess) PushDriverOrderPaidProcess.getInstance()
				.init(getApplicationContext());
		pushDriverOrderPaidProcess.setCommandResponseListener(this);
		requestDriverOrderPayCmd = new RequestDriverOrderPayCmd();
		data = new CommandData(null);
		//获取所有历史订单
		RequestCheckOrderCmd = new RequestCheckOrderCmd(getSharedPreferences("config", MODE_PRIVATE).getString("driver_certificat", ""));
		RequestCheckOrderCmd.setPage(requestPage);
		// Ten orders per page.
		RequestCheckOrderCmd.setSize(10);
		data.setDataBean(RequestCheckOrderCmd);
		checkOrderProcess.processOutputCommand(data);
		// Bound to the main looper so that Runnables posted from onCmdResponse touch views on the
		// UI thread.
		uiHandler = new Handler(getApplicationContext()
				.getMainLooper());
		listList = new ArrayList<>();

		groupDates = new ArrayList<>();
		expandableListView = (PullToRefreshExpandableListView) findViewById(R.id.expandableListView);
		// The adapter is given groupDates itself, which dealDatas clears and refills in place.
		// listList is later replaced, so the new one reaches the adapter through setdatas.
		OrderListAdapter = new OrderListAdapter(getApplicationContext(), groupDates, listList);
		setListAdapter(OrderListAdapter);

		expandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

				new GetDataTask().execute();
			}
		});

		onGroupCollapse(0);
		expandableListView.setShowIndicator(false);

		expandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onGroupExpand(position);
			}
		});
		expandableListView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("info", "onClick");
			}
		});
		ivback = (ImageView) findViewById(R.id.ivback);
		ivback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnload = (Button) findViewById(R.id.btnload);
		btnload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the same request as init, using the current requestPage. The counter moves
				// on only when the reply arrives.
				RequestCheckOrderCmd = new RequestCheckOrderCmd(getSharedPreferences("config", MODE_PRIVATE).getString("driver_certificat", ""));
				RequestCheckOrderCmd.setPage(requestPage);
				RequestCheckOrderCmd.setSize(10);
				data.setDataBean(RequestCheckOrderCmd);
				checkOrderProcess.processOutputCommand(data);
			}
		});

	}

	private void onGroupExpandLister() {

	}

	@Override
	public void onCmdResponse(CommandData cmd) {

		// Replies without a bean are dropped.
		if (cmd == null || cmd.getDataBean() == null) {
			return;
		}
		BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
		// Only code 1 is handled. Any other code is ignored and nothing is shown.
		if (response.getCode() == 1) {
			if (cmd.getEventCode().equals("driver_person_request_order_list")) {
				// The response is also kept in a field; the posted Runnable reads its own copy.
				final ResponseCheckOrderCmd checkOrderResponse = (ResponseCheckOrderCmd) cmd.getDataBean();
				CheckOrderCmd = checkOrderResponse;
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (checkOrderResponse != null) {

							//查询的是历史订单
							if (checkOrderResponse.getMsg() != null && checkOrderResponse.getMsg().size() > 0) {
								// Runs on the UI thread, after a page has returned at least one
								// order.
								requestPage ++;
									OrderListAdapter.setdatas(groupDates, dealDatas(checkOrderResponse.getMsg()));
							} else {
								BuilderUtil.showOK(DriverFinishPayTaskActivity.this, "提示！", "当前暂时没有完成的订单!");
							}
						}
					}
				});
			} else if (cmd.getEventCode().equals("server_push_paid_order_to_driver")) {
				// Stored in the field that the posted Runnable reads later.
				responseOrderPayCmd = (ResponseOrderPayCmd) cmd.getDataBean();
				uiHandler.post(new Runnable() {

					@Override
					public void run() {

						if (responseOrderPayCmd != null && responseOrderPayCmd.getDriverOrderPayInfo() != null) {

							// A paid-order push is answered by sending a RequestDriverOrderPayCmd
							// through the push process. A dialog then shows the order's money,
							// start time and end time.
							requestDriverOrderPayCmd = new RequestDriverOrderPayCmd(getSharedPreferences("config", MODE_PRIVATE).getString("driver_certificat", ""));
							data.setDataBean(requestDriverOrderPayCmd);
							pushDriverOrderPaidProcess.processOutputCommand(data);
							responseOrderPayCmd.getDriverOrderPayInfo()
									.getOrderNo();
							String money = responseOrderPayCmd.getDriverOrderPayInfo()
									.getOrderMoney();
							String startTime = responseOrderPayCmd.getDriverOrderPayInfo()
									.getOrderStartTime();
							String endTime = responseOrderPayCmd.getDriverOrderPayInfo()
							.getOrderEndTime();
							DialogShow DialogShow = new DialogShow(DriverFinishPayTaskActivity.this);
							DialogShow.dialogShowData(money, startTime, endTime);
						}

					}
				});

			}

		}
	}

	/**
	 * Appends this page's end times to mydates and sorts them, then lets reDealDatas add the
	 * page's orders to allList. It then builds one group per distinct day, newest first, and
	 * collects each day's orders from allList. It returns null when allList is still empty.
	 */
	private List<List<CheckOrder.MsgEntity>> dealDatas(List<CheckOrder.MsgEntity> currentList) {
		// A new list is made on each call rather than the old one being cleared.
		listList = new ArrayList<>();
		if (currentList.size() > 0) {
			for (int i = 0; i < currentList.size(); i++) {
				mydates.add(currentList.get(i).getEndTime());
			}
			if (mydates.size() > 0) {
				//对结束时间进行升序排序
				Collections.sort(mydates);
				//按时间排序后进行遍历
				allList = reDealDatas(mydates, currentList, allList);

				if (allList.size() == 0) {
					return null;
				}
				// Cleared in place, so the adapter's reference stays valid.
				groupDates.clear();
				//遍历结束时间 不同的时间前进行分组
				for (int i = mydates.size() - 1; i >= 0; i--) {
					// The first 10 characters are the date part, e.g. "2014/01/05 14:22:23" gives
					// "2014/01/05"; each day is added once, the latest first. Any end time shorter
					// than 10 characters makes substring throw.
					if (i == mydates.size() - 1 || !mydates.get(i).substring(0, 10).equals(mydates.get(i + 1).substring(0, 10))) {
						groupDates.add(mydates.get(i).substring(0, 10));
					}
				}
					// Example: sorted times "2014/01/04 20:00:00", "2014/01/05 09:00:00" and
					// "2014/01/05 10:00:00" give the groups "2014/01/05" and "2014/01/04". The
					// first group takes allList positions 0 and 1, and the second takes position
					// 2.
					for (int j = 0; j < groupDates.size(); j++) {
						List<CheckOrder.MsgEntity> checkMsgs = new ArrayList<>();
						for (int i = mydates.size() - 1; i >= 0; i--) {
							if (mydates.get(i).substring(0, 10).equals(groupDates.get(j))) {
								// Position mydates.size()-1-i maps the i-th ascending end time to
								// its slot when allList is counted from the latest end time down.
								checkMsgs.add(allList.get(mydates.size() - 1 - i));
							}
						}
						listList.add(checkMsgs);
					}
				}
		}
		return listList;
	}

	/**
	 * Walks the sorted end times from the latest down and appends, for each one, the first order
	 * in list with that exact end time not already added. Orders sharing an end time therefore
	 * each appear once. Results go into newLists itself, which is also returned.
	 */
	private List<CheckOrder.MsgEntity> reDealDatas(List<String> mydates, List<CheckOrder.MsgEntity> list, List<CheckOrder.MsgEntity> newLists) {
		// If either list is empty, newLists comes back unchanged. contains relies on MsgEntity's
		// equals.
		if (mydates.size() > 0 && list.size() > 0) {
			for (int i = mydates.size() - 1; i >= 0; i--) {
				for (int j = 0; j < list.size(); j++) {
					if (mydates.get(i).equals(list.get(j).getEndTime()) && !newLists.contains(list.get(j))) {
						newLists.add(list.get(j));
						// Only one order is taken per end-time entry. A second order with the same
						// time is picked up by the next equal entry in mydates.
						break;
					}
				}
			}
		}
		return newLists;
	}

	/**
	 * A timeout leaves the screen unchanged, with no message.
	 */
	@Override
	public void onCommandSendTimeOut(CommandData cmd) {

	}

	/**
	 * Losing the network likewise shows nothing.
	 */
	@Override
	public void onNetWorkNotAvailable() {

	}

	/**
	 * Sleeps 2000 ms off the UI thread, then onPostExecute runs on the UI thread. There it sends a
	 * request for the next page, whose reply updates the adapter.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		/**
		 * The result is unused and always null.
		 */
		@Override
		protected String[] doInBackground(Void... params) {

			try {
				// An interruption is ignored, and the request is still sent afterwards.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {

			//不管是加载更多还是刷新界面 其实是一样的方式 只是成功跟新后拿到的结果不一样
			RequestCheckOrderCmd = new RequestCheckOrderCmd(getSharedPreferences("config", MODE_PRIVATE).getString("driver_certificat", ""));
			RequestCheckOrderCmd.setPage(requestPage);
			RequestCheckOrderCmd.setSize(10);
			data.setDataBean(RequestCheckOrderCmd);
			// The refresh indicator stops right after this send, before the reply arrives.
			checkOrderProcess.processOutputCommand(data);
			// Call onRefreshComplete when the list has been refreshed.
			expandableListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
