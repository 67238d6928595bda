/*
 * Shows the ad list in a pull-to-refresh list backed by application.curAdList, seeded at creation
 * from JSON cached in shared preferences under "ad_list". A request through the shared
 * AdListProcess is sent on resume when the area code is not "000000" and no ads are held, and on
 * every pull-down. Replies reach onCmdResponse, which posts indicator and adapter updates onto
 * uiHandler. Tapping a row puts that ad in MallContext and opens AdDetailActivity.
 */
package cn.cydevo.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.cydevo.activities.tranship.AdDetailActivity;
import cn.cydevo.adapters.AdListAdapter;
import cn.cydevo.app.MallContext;
import cn.cydevo.base.BaseFragment;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.tranship.ResponseCheckAdlistCmd;
import cn.cydevo.process.tranship.AdListProcess;
import cn.cydevo.utils.GsonUtils;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.SharedPreferencesUtils;
import cn.cydevo.utils.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import xzyd.phone.R;

public class TaskHomeFragment extends BaseFragment {

	private PullToRefreshListView mPullRefreshListView;
	private AdListAdapter mAdapter;
	private AdListProcess mAdListProcess;

	/**
	 * Holds the last successful ad-list response. It starts as an empty instance and is replaced
	 * in onCmdResponse, but the adapter reads application.curAdList instead.
	 */
	private ResponseCheckAdlistCmd mResponseCheckAdlistCmd;

	/**
	 * Raw JSON read from preferences in onCreate.
	 */
	private String commandLineAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = getActivity();

		mAdListProcess = (AdListProcess) AdListProcess.getInstance().init(mContext);
		// Unlike MycountShopFragment, this fragment sets the process's single response listener
		// rather than adding one.
		mAdListProcess.setCommandResponseListener(this);
		mResponseCheckAdlistCmd = new ResponseCheckAdlistCmd();

		ResponseCheckAdlistCmd mResponseCmd = null;

		// restore the cached ad list
		commandLineAd = SharedPreferencesUtils.getString(application.getApplicationContext(), "ad_list");

		// If parsing throws, the exception is only printed, mResponseCmd stays null and curAdList
		// keeps its previous value.
		try {
			mResponseCmd = GsonUtils.getSingleBean(commandLineAd, ResponseCheckAdlistCmd.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mResponseCmd != null) {
			// Cached ads replace application.curAdList, the same list MycountShopFragment's
			// adapter reads.
			application.curAdList = mResponseCmd.getMsg();
		}

		mAdapter = new AdListAdapter(mContext, application.curAdList);

	}

	@Override
	protected void onInvisible() {
		super.onInvisible();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A fragment that is not visible sends no request on resume.
		if (isVisible()) {
			if (!application.areaCodeNow.equals("000000")
					&& (application.curAdList == null || application.curAdList.size() == 0)) {
				responseAdList();
			}
		}
		MLog.d("FreeCarListFragment---------->onresume");
	}

	/**
	 * layout = {@link R.layout#fragment_task_list}
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_task_list, container, false);
		initViews(view);
		initListener();
		// Passing null still makes the root clickable, so taps on empty space stop here.
		view.setOnClickListener(null);


		initData();

		return view;

	}

	private void initViews(View view) {

		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_ad_list);
		mPullRefreshListView.setAdapter(mAdapter);
	}

	


	private void initListener() {

		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				mPullRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
				mPullRefreshListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
				mPullRefreshListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
				// Each pull sends a fresh ad request whatever the cached list holds.
				responseAdList();

			}
		});

		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// Position 1 is curAdList index 0 because of the header row; all ads are listed
				// here, not only shop ads.
				MallContext.getInstance().adInfo = application.curAdList.get(position - 1);

				Intent intent = new Intent(mContext, AdDetailActivity.class);
				startActivity(intent);

			}
		});
		

		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {


				// Reaching the end only stops a running refresh; there is no paging.
				mPullRefreshListView.onRefreshComplete();

			}
		});

		/**
		 * H5设置PullToRefreshListView的上拉下拉的图形界面以及下拉的事件
		 */
		mPullRefreshListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
					PullToRefreshBase.Mode direction) {
				// H5 判断是否有网络
				if (!application.isNetWrokAvailable()) {
					mPullRefreshListView.onRefreshComplete();
					ToastUtils.show(mContext, "请检查您的网络！");
				}

			}
		});

	}

	/**
	 * 发出云端请求的方法
	 */
	private void responseAdList() {
		mAdListProcess.processOutputCommand(null);

	}

	/**
	 * 初始化数据，备用
	 */
	private void initData() {

	}



	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		// Dialogs are dismissed for every reply, including null ones, before any check.
		dismissTipsDialogs();
		if (cmd != null && cmd.getDataBean() != null) {

			BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();

			// Any ad-list response stops the indicator; only a successful one refreshes the list.
			if (cmd.getEventCode().equals("lazy_person_request_ad_list_info")) {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						mPullRefreshListView.onRefreshComplete();

					}
				});

				if (response.getCode() == 1 && cmd.getDataBean() != null && cmd.getDataBean() instanceof ResponseCheckAdlistCmd
						&& !cmd.getDataBean().equals(commandLineAd)) {

					// The stored response is replaced, but the UI thread then hands the adapter
					// application.curAdList again and invalidates and redraws it.
					mResponseCheckAdlistCmd = (ResponseCheckAdlistCmd) cmd.getDataBean();
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							mAdapter.setAdInfos(application.curAdList);
							mAdapter.notifyDataSetInvalidated();
							mAdapter.notifyDataSetChanged();
						}
					});

				}

			}

		}

	}

}
