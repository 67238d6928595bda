/*
 * Shows a pull-to-refresh list of free parking points for returning a car, fetched through the
 * shared GetFreeParkPointListProcess instance. A request goes out on every resume and on every
 * pull. The reply comes back in onCmdResponse, which sorts the points by their
 * InstanceUtils.instanceStr value against the application's stored coordinates and posts the
 * adapter update to uiHandler. Tapping a row stores that ParkInfo in the application and opens
 * ReturnParkActivity; the fast-return button opens GetCarInParkActivity instead. The fragment sets
 * itself as the process's listener in onCreate and onVisible, and removes itself in onInvisible.
 */
package cn.cydevo.fragment.backcar;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.cydevo.activities.GetCarInParkActivity;
import cn.cydevo.activities.ReturnParkActivity;
import cn.cydevo.adapters.ParkListAdapter;
import cn.cydevo.base.BaseFragment;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.ParkInfo;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.ResponseFreeParkPointListCmd;
import cn.cydevo.process.GetFreeParkPointListProcess;
import cn.cydevo.utils.BuilderUtil;
import cn.cydevo.utils.InstanceUtils;
import cn.cydevo.utils.MLog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import xzyd.phone.R;

public class ReturnParkListFragment extends BaseFragment implements View.OnClickListener {

	private PullToRefreshListView mPullRefreshListView;
	private ParkListAdapter mAdapter;
	private ImageView btn_fast_return;
	private GetFreeParkPointListProcess mGetFreeParkPointListProcess;
	private ResponseFreeParkPointListCmd mResponseFreeParkPointListCmd;

	/**
	 * Latest point list from the server; null until the first successful reply, and handed to the
	 * adapter after sorting.
	 */
	private List<ParkInfo> parks = null;

	/**
	 * Adapter index of the row tapped last.
	 */
	private int posi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// getInstance returns a shared process; init binds it to this context, and the next line
		// routes its replies to onCmdResponse.
		mGetFreeParkPointListProcess =  (GetFreeParkPointListProcess) GetFreeParkPointListProcess.getInstance().init(mContext);
		mGetFreeParkPointListProcess.setCommandResponseListener(this);
		mResponseFreeParkPointListCmd = new ResponseFreeParkPointListCmd();
		// The adapter starts on the list of a freshly built response object; real data replaces it
		// through setparks once a reply arrives.
		mAdapter = new ParkListAdapter(mContext, mResponseFreeParkPointListCmd.getMsg());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.return_park_list_layout, container, false);

		initViews(view);
		initListener();
		initData();
		view.setOnClickListener(null);
		return view;
	}

	private void initData() {

	}

	/**
	 * 功能简述:初始化相关view
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		dismissTipsDialogs();
		btn_fast_return = (ImageView) view.findViewById(R.id.btn_fast_return);
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setAdapter(mAdapter);
		mPullRefreshListView.setDividerPadding(10);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume fetches the list again, so returning to this screen shows current points.
		sendDataReturnCarInPark();
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		// Re-registers because onInvisible removes this listener; the pair keeps replies coming
		// only while the fragment is shown.
		mGetFreeParkPointListProcess.setCommandResponseListener(this);
	}

	@Override
	protected void onInvisible() {
		super.onInvisible();
		if (mGetFreeParkPointListProcess != null) {
			mGetFreeParkPointListProcess.removeCommandResponseListener(this);
		}
	}

	private void initListener() {
		btn_fast_return.setOnClickListener(this);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The labels are set again on each pull, and the last-updated label records the
				// time this pull started.
				String updateTime = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				mPullRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
				mPullRefreshListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 刚下拉时，显示的提示
				mPullRefreshListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");// 下来达到一定距离时，显示的提示
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + updateTime);
				sendDataReturnCarInPark();
			}
		});
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
			}
		});
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Subtracts 1 from the clicked position before indexing the adapter, so a click at
				// position 1 maps to adapter item 0.
				posi = position - 1;

				showTipsDialogs("提示", "正在获取停车场具体信息！");

				// posi picks the row that the adapter shows.
				application.saveParkInfo((ParkInfo) mAdapter.getItem(posi));// 保存选中的停车点

				// No data is passed (null), so the ParkInfo saved above is the only selection
				// handed on.
				gotoNextActivity(null, ReturnParkActivity.class);
			}
		});
	}
	
	/**
	 * 功能简述:发送还车入场的请求
	 */
	private void sendDataReturnCarInPark() {
		// Sends the request without a payload; the result comes back through onCmdResponse, or
		// onCommandSendTimeOut if it times out.
		mGetFreeParkPointListProcess.processOutputCommand(null);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_fast_return:
				gotoNextActivity(null, GetCarInParkActivity.class);// 去快速泊车
				break;
			default:
				break;
		}
	}

	@Override
	public void onCommandSendTimeOut(CommandData cmd) {
		super.onCommandSendTimeOut(cmd);
		// Ends the pull-to-refresh spinner on the UI thread so that a timed-out pull stops
		// spinning.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				mPullRefreshListView.onRefreshComplete();
			}
		});
	}
	
	private void sortData(){
		int length =parks.size();
		for (int i = 0; i < length; i++) {
			// Orders parks in place, smallest InstanceUtils.instanceStr value first, using each
			// point's coordinates and the application's longitude and latitude; values 2.5 and 0.8
			// put the 0.8 point first. parks must be non-null.
			Collections.sort(parks, new Comparator<ParkInfo>() {
				@Override
				public int compare(ParkInfo lhs, ParkInfo rhs) {
					double dleft = InstanceUtils.instanceStr(lhs.getLongitude(), lhs.getLatitude(), application.longitude, application.latitude);
					double dright = InstanceUtils.instanceStr(rhs.getLongitude(), rhs.getLatitude(),application.longitude, application.latitude);
					return new Double(dleft).compareTo(dright);
				}
			});
		}
		MLog.d("list--------------->" + parks);
	}

	@Override
	public void onCmdResponse(CommandData cmd) {
		if (cmd != null && cmd.getDataBean() != null) {
			dismissTipsDialogs();
				// The cast comes before any subtype check, so every bean here must extend
				// BaseResponseCmd; code 1 means success, and any other code is read as a
				// ResponseExceptionCmd.
				BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
				if (response.getCode() == 1) {
					if (cmd.getDataBean() instanceof ResponseFreeParkPointListCmd ) {
						// The event code ties this reply to the free park point list request.
						if (cmd.getEventCode().equals("lazy_person_request_return_ordered_car_for_park_point_list")) {
							mResponseFreeParkPointListCmd = (ResponseFreeParkPointListCmd) cmd.getDataBean();
							parks = mResponseFreeParkPointListCmd.getMsg();

							// 附近停车点
							if (parks != null && parks.size() > 0) {
								sortData();
							}
							uiHandler.post(new Runnable() {
								@Override
								public void run() {
									// A missing or empty list leaves the adapter unchanged and
									// shows a notice dialog instead.
									if (mResponseFreeParkPointListCmd!=null) {
										if (mResponseFreeParkPointListCmd.getMsg() != null && mResponseFreeParkPointListCmd.getMsg().size() > 0) {
											mAdapter.setparks(parks);
											mAdapter.notifyDataSetInvalidated();
											mAdapter.notifyDataSetChanged();
										} else {
												BuilderUtil.showOK(mContext, "提示！", "对不起，当前暂无可用停车场");
										}
										mPullRefreshListView.onRefreshComplete();
									} else {
											BuilderUtil.showOK(mContext, "提示！", "对不起，当前暂无可用停车场");
									}
								}
							});
						}
					}
				} else {
					// mResponseExceptionCmd is an inherited field; the posted runnable reads it
					// later to show the server's message.
					mResponseExceptionCmd = (ResponseExceptionCmd) cmd.getDataBean();
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							mPullRefreshListView.onRefreshComplete();
							if (mResponseExceptionCmd != null && mResponseExceptionCmd.getMsg() != null) {
								showBuider(mResponseExceptionCmd.getMsg().toString());
							}
						}
					});
					// A failed reply also drops any park point saved in the application by an
					// earlier row tap.
					application.clearParkInfo();
				}
		}
	}
}
