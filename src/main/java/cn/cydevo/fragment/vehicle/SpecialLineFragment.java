/*
 * Shows a pull-to-refresh list of special-line routes for one area and opens the order screen for
 * a tapped route's schedule. onCreateView finds the views, sets this fragment as response listener
 * on two process singletons, wires the listeners and binds the adapter. The area index position
 * starts at 0, can be replaced by a sticky PopPositionEvent, and picks the entry of
 * application.rowsDataList whose area code goes into each list request. Both kinds of response
 * come back through onCmdResponse: list results replace the adapter contents, and a schedule
 * result is posted sticky on EventBus before SpecialLineOrderActivity starts. EventBus
 * registration lasts from onResume to onPause.
 */
package cn.cydevo.fragment.vehicle;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.cydevo.activities.LoginActivity;
import cn.cydevo.activities.vehicle.SpecialLineOrderActivity;
import cn.cydevo.activities.vehicle.SpecialineQrScanActivity;
import cn.cydevo.app.MyApplication;
import cn.cydevo.base.BaseFragment;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.SpecialLine;
import cn.cydevo.bean.data.SpecialLineMsg;
import cn.cydevo.bean.event.PopPositionEvent;
import cn.cydevo.bean.event.SpecialLineEvent;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.vehicle.ResponseSpecialLineListCmd;
import cn.cydevo.bean.in.vehicle.ResponseSpecialLineScheduLedCmd;
import cn.cydevo.bean.out.vehicle.RequestSpecialLineListCmd;
import cn.cydevo.bean.out.vehicle.RequestSpecialLineScheduLedCmd;
import cn.cydevo.process.vehicle.SpecialLineListProcess;
import cn.cydevo.process.vehicle.SpecialLineScheduLedProcess;
import cn.cydevo.utils.BuilderUtil;
import cn.cydevo.utils.IntentUtils;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import de.greenrobot.event.EventBus;

import xzyd.phone.R;

public class SpecialLineFragment extends BaseFragment implements View.OnClickListener{

	private Button btn_special_line_list;
	private Button btn_special_line_list_1;
	private Button btn_special_line_list_2;
	
	private SpecialLineListProcess mSpecialLineListProcess;
	/**
	 * Last successful list response; a pull-to-refresh only sends a new request once this is set
	 * and has an event code.
	 */
	private ResponseSpecialLineListCmd mResponseSpecialLineListCmd;
	
	private SpecialLineScheduLedProcess mSpecialLineScheduLedProcess;
	private PullToRefreshListView mPullRefreshListView;
	private QuickAdapter<SpecialLine> adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_special_line_list_layout, container, false);
		initViews(view);
		initResponse();
		initListener();
		// Passing null still makes the root view clickable, so taps on its empty areas are
		// consumed here rather than reaching views beneath the fragment.
		view.setOnClickListener(null);
		// Must follow initViews, since it attaches the adapter to mPullRefreshListView.
		initData();
		return view;
	}
	private void initResponse() {
		mSpecialLineListProcess = (SpecialLineListProcess) SpecialLineListProcess.getInstance().init(mContext);
		mSpecialLineListProcess.setCommandResponseListener(this);
		mSpecialLineScheduLedProcess = (SpecialLineScheduLedProcess) SpecialLineScheduLedProcess.getInstance().init(mContext);
		mSpecialLineScheduLedProcess.setCommandResponseListener(this);
	}
	private void initViews(View view){
		btn_special_line_list = (Button)view.findViewById(R.id.btn_special_line_list);
		btn_special_line_list_1 = (Button)view.findViewById(R.id.btn_special_line_list_1);
		btn_special_line_list_2 = (Button)view.findViewById(R.id.btn_special_line_list_2);
		mPullRefreshListView = (PullToRefreshListView)view.findViewById(R.id.pull_refresh_list);
	}
	private void initListener(){
		btn_special_line_list.setOnClickListener(this);
		btn_special_line_list_1.setOnClickListener(this);
		btn_special_line_list_2.setOnClickListener(this);
		
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Without an earlier list response there is nothing to refresh, so the
						// else branch just stops the spinner.
						if(mResponseSpecialLineListCmd != null && mResponseSpecialLineListCmd.getEventCode() != null){
							String label = DateUtils.formatDateTime(mContext,
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							mPullRefreshListView.getLoadingLayoutProxy()
									.setRefreshingLabel("正在刷新");
							mPullRefreshListView.getLoadingLayoutProxy()
									.setPullLabel("下拉刷新");
							mPullRefreshListView.getLoadingLayoutProxy()
									.setReleaseLabel("释放开始刷新");
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel("最后更新时间:" + label);
	
							// Re-requests the area last chosen, using the position field rather
							// than anything from the gesture.
							sendDataSpecialLineList(position);
						}else{
							uiHandler.post(new Runnable() {
								@Override
								public void run() {
									mPullRefreshListView.onRefreshComplete();
								}
							});
						}
						
					}
		});
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v,
					int position, long id) {
				// Schedules are only requested for a logged-in user; otherwise the login screen is
				// opened.
				if(MyApplication.isLoginSuccess){
					showTipsDialogs("提示", "正在查询班次信息");
					// The pull-to-refresh list puts its loading header at index 0, so a tap on the
					// first route arrives as position 1 and maps to adapter item 0.
					sendDataSpecialLinescheduled(position-1);
				}else{
					ToastUtils.show(mContext, "请先登陆");
					gotoNextActivity(null, LoginActivity.class);
				}
			}
		});
	}
	
	/**
	 * Index into application.rowsDataList used by refresh, the list button and PopPositionEvent.
	 */
	private int position;
	private void initData(){
		position =0;
		// The adapter is created only once and reattached below, so rows already loaded are kept
		// when the view is rebuilt.
		if(adapter==null){
			adapter = new QuickAdapter<SpecialLine>(mContext, R.layout.item_special_line_list) {
				@Override
				protected void convert(BaseAdapterHelper helper,
						SpecialLine status) {
					helper.setText(R.id.tv_special_line_start,status. getStartPoint());
					helper.setText(R.id.tv_special_line_end, status.getEndPoint());
					helper.setText(R.id.tv_special_line_cost_money,	status.getCost4Route());
					helper.setText(R.id.tv_special_line_work_time_start, status.getStartTime());
					helper.setText(R.id.tv_special_line_work_time_end, status.getEndTime());
					helper.setImageUrl(R.id.iv_car_list_car, status.getVehicleImgUri());
				}
			};
		}
		mPullRefreshListView.setAdapter(adapter);
	}
	/**
	 * EventBus subscriber; because registration is sticky, the latest PopPositionEvent is
	 * delivered on each onResume and triggers a list request at once.
	 */
	public void onEvent(PopPositionEvent event) {  
        position = event.getPosition();
        sendDataSpecialLineList(position);
        MLog.d("special line    eventbus ---------------------->eventbus  =position"+position);
    }
	private void sendDataSpecialLineList(int position){
		// position must be a valid index into application.rowsDataList; get throws on an empty
		// list or an index past its end.
		String areaCode = application.rowsDataList.get(position).getAreaCode();
		RequestSpecialLineListCmd mRequstSpecialLineListCmd = new RequestSpecialLineListCmd(areaCode);
		// Both send methods reuse the same data object as the wrapper for the outgoing command.
		data.setDataBean(mRequstSpecialLineListCmd);
		mSpecialLineListProcess.processOutputCommand(data);
	}
	private void sendDataSpecialLinescheduled(int position){
		String date = "";
		// position indexes the rows the adapter currently shows.
		RequestSpecialLineScheduLedCmd mRequestSpecialLineScheduledCmd = new RequestSpecialLineScheduLedCmd(date, adapter.getItem(position).getRouteId());
		data.setDataBean(mRequestSpecialLineScheduledCmd);
		mSpecialLineScheduLedProcess.processOutputCommand(data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_special_line_list:
				sendDataSpecialLineList(position);
				break;
			case R.id.btn_special_line_list_2:
				// mContext is cast to Activity, so this fragment must be hosted by an Activity.
				IntentUtils.startActivity((Activity)mContext, SpecialineQrScanActivity.class);
				break;
			default:
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with unregister in onPause; registerSticky also hands over any sticky event
		// already posted.
		EventBus.getDefault().registerSticky(this);
		if (isVisible()) {
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onCmdResponse(CommandData data) {
		super.onCmdResponse(data);
		// The progress dialog is closed for every response, successful or not.
		dismissTipsDialogs();
		if (data != null && data.getDataBean() != null) {
			// The cast comes before any type check, so every bean arriving here must be a
			// BaseResponseCmd.
			final BaseResponseCmd mBaseResponseCmd = (BaseResponseCmd) data.getDataBean();
			// A code of 1 counts as success; only then are the list and schedule branches taken.
			if (mBaseResponseCmd.getCode() == 1) {
				// Both the bean type and the event code must match, so a list bean with another
				// event code is ignored.
				if(data.getDataBean() instanceof ResponseSpecialLineListCmd && data.getEventCode().equals("lazy_person_request_special_line_list")){
					mResponseSpecialLineListCmd = (ResponseSpecialLineListCmd) data.getDataBean();
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							if(mResponseSpecialLineListCmd!=null){
								if (mResponseSpecialLineListCmd.getMsg()!=null && mResponseSpecialLineListCmd.getMsg().size() > 0) {
									// A non-empty result replaces all rows; an empty or null msg
									// leaves the old rows and shows the no-vehicles dialog.
									adapter.clear();
									adapter.addAll(mResponseSpecialLineListCmd.getMsg());
									adapter.notifyDataSetInvalidated();
									adapter.notifyDataSetChanged();
								} else {
									if (isVisible) BuilderUtil.showOK(mContext, "提示！", "对不起，当前暂无可用车辆");
								}
								dismissTipsDialogs();
								// The toast shows only when the update ended a pull gesture while
								// the fragment is visible.
								if (mPullRefreshListView.isRefreshing() && isVisible) {
									ToastUtils.show(mContext, "下拉刷新完成");
								}
								mPullRefreshListView.onRefreshComplete();
							}else{
								if (isVisible) BuilderUtil.showOK(mContext, "提示！", "对不起，当前暂无可用车辆");
							}
						}
					});
				}else if(data.getDataBean() instanceof ResponseSpecialLineScheduLedCmd && data.getEventCode().equals("lazy_person_request_special_line_scheduleds")){
					ResponseSpecialLineScheduLedCmd mResponseSpecialLineScheduledCmd = (ResponseSpecialLineScheduLedCmd)data.getDataBean();
					SpecialLineMsg mSpecialLineMsg = mResponseSpecialLineScheduledCmd.getMsg();
					// The schedule reaches the order screen through EventBus, posted sticky before that
					// activity starts, not through intent extras.
					EventBus.getDefault().postSticky(new SpecialLineEvent(mSpecialLineMsg));
					// Started only after the sticky post, so the order screen can read the
					// schedule when it subscribes.
					IntentUtils.startActivity((Activity)mContext, SpecialLineOrderActivity.class);
				}
			}else{
				// Failed list responses are kept in mResponseExceptionCmd and end the refresh.
				if(data.getEventCode().equals("lazy_person_request_special_line_list")){
					// Only failed list responses are handled; a failed schedule response just has
					// its dialog dismissed above.
					mResponseExceptionCmd = ((ResponseExceptionCmd)data.getDataBean());
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							mPullRefreshListView.onRefreshComplete();
						}
					});
				}
			}
		}
	}
}
