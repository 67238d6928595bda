/*
 * Shows a pull-to-refresh list of goods followed by shop ads, both held in lists on the
 * application object. Loading runs as a chain: initData or a pull-down asks GetGoodsListProcess
 * for goods. A successful goods reply triggers an AdListProcess request, and a successful ad reply
 * posts refreshGoodsAdList to rebind the adapter. Replies come in through onCmdResponse and
 * onCommandSendTimeOut, which push all view work onto uiHandler. A tap opens GoodsDetailActivity
 * for a goods row or AdDetailActivity for a shop-ad row, passing the choice through application
 * fields or MallContext.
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

import cn.cydevo.activities.goods.GoodsDetailActivity;
import cn.cydevo.activities.tranship.AdDetailActivity;
import cn.cydevo.adapters.GoodsListAdapter;
import cn.cydevo.app.MallContext;
import cn.cydevo.base.BaseFragment;
import cn.cydevo.bean.data.AdInfo;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.goods.ResponseGoodsListCmd;
import cn.cydevo.bean.in.tranship.ResponseCheckAdlistCmd;
import cn.cydevo.interfaces.OnCommandResponseListener;
import cn.cydevo.process.GetGoodsListProcess;
import cn.cydevo.process.tranship.AdListProcess;
import cn.cydevo.utils.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

public class MycountShopFragment extends BaseFragment implements OnCommandResponseListener, View.OnClickListener {

	private PullToRefreshListView mPullRefreshGoodsListView;
	private GoodsListAdapter mAdapter;

	/**
	 * Request objects for the goods list and the ad list; both send their replies to onCmdResponse
	 * on this fragment.
	 */
	private GetGoodsListProcess mGetGoodsListProcess;
	private AdListProcess mAdListProcess;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = getActivity();
		mGetGoodsListProcess = (GetGoodsListProcess) GetGoodsListProcess.getInstance().init(mContext);
		mGetGoodsListProcess.setCommandResponseListener(this);
		mAdListProcess = (AdListProcess) AdListProcess.getInstance().init(mContext);
		// Ad replies are added as one more listener on the shared AdListProcess instead of
		// replacing its listener, unlike the goods process above.
		mAdListProcess.addMultiCommandResponseListener(this);
		// The adapter is handed application.mGoodses and application.curAdList directly;
		// refreshGoodsAdList passes the same fields again before notifying.
		mAdapter = new GoodsListAdapter(mContext, application.mGoodses,application.curAdList);


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_mycount_shop, container, false);

		initView(view);
		initListener();




		application.getUserInfo();

		// Passing null still marks the root view clickable, so touches on empty areas stop at this
		// view instead of reaching views beneath it.
		view.setOnClickListener(null);
		return view;

	}
	@Override
	protected void lazyLoad() {
		super.lazyLoad();


		// Loading is triggered here and again in onResume, so the goods request is sent on each of
		// these calls.
		initData();
	}

	private void initData() {
		getShopData();


		// Ads are fetched here only when the area code is not the literal "000000" and no ads are
		// held yet; otherwise the ad request waits for a successful goods reply in onCmdResponse.
		if (!application.areaCodeNow.equals("000000")
				&& (application.curAdList == null  || application.curAdList.size() == 0)) {
			responseAdList();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// TaskHomeFragment also gives this AdListProcess instance a listener, so on each resume it
		// is re-initialised and this fragment is added again before initData runs.
		mAdListProcess = (AdListProcess) AdListProcess.getInstance().init(mContext);
		mAdListProcess.addMultiCommandResponseListener(this);
		initData();
	}


	public void initView(View view) {

		mPullRefreshGoodsListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_shop_list);
		mPullRefreshGoodsListView.setAdapter(mAdapter);
	}

	private void initListener() {
		// H5 Set the pull-down refresh mode
		mPullRefreshGoodsListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		// H5 The event of pull-down refresh is set
		mPullRefreshGoodsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Builds a label of the current date and time in abbreviated form. The pull labels
				// are re-set on every refresh, and then the goods request restarts the
				// goods-then-ads chain.
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				mPullRefreshGoodsListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
				mPullRefreshGoodsListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
				mPullRefreshGoodsListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
				getShopData();

			}
		});

		// H5 On the last item is displayed to set the event
		mPullRefreshGoodsListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {

				// Reaching the last row only ends a running refresh animation; no further page is
				// requested.
				mPullRefreshGoodsListView.onRefreshComplete();

			}
		});

		// H5 PullToRefreshListView setting graphical pull-down the interface and
		// pull event
		mPullRefreshGoodsListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
					PullToRefreshBase.Mode direction) {
				// H5 to see if the network
				if (!application.isNetWrokAvailable()) {
					mPullRefreshGoodsListView.onRefreshComplete();
					ToastUtils.show(mContext, "请检查您的网络！");
				}

			}
		});

		// H5 Set the item click event
		mPullRefreshGoodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				
				
				// goods rows come first, shop ads follow them
				if (application.mGoodses.size() >= position) {

					getGoodsData(position - 1);
				} else {
					// Only ads whose getIsShop() equals 1 count as shop rows, kept in the same
					// order as in curAdList.
					List<AdInfo> adInfoChoses = new ArrayList<>();
					if (application.curAdList != null) {
						int curAdlistSize = application.curAdList.size();
						adInfoChoses.clear();
						if (curAdlistSize != 0) {
							for (int i = 0; i < curAdlistSize; i++) {
								if (application.curAdList.get(i).getIsShop() == 1) {

									adInfoChoses.add(application.curAdList.get(i));

								}
							}


						}
						// The chosen ad goes to AdDetailActivity through the MallContext singleton
						// rather than through the Intent.
						MallContext.getInstance().adInfo = adInfoChoses.get(position - application.mGoodses.size() - 1);
						Intent intent = new Intent(mContext, AdDetailActivity.class);
						startActivity(intent);
					}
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
	 * 获得店铺数据的方法
	 */
	private void getShopData() {
		mGetGoodsListProcess.processOutputCommand(null);
	}

	/**
	 * 获得相应商品数据的方法
	 */
	private void getGoodsData(int position) {

		// Stores the tapped goods' ID and image URI on the application object, then opens
		// GoodsDetailActivity.
		application.curSelectedGoodsID = application.mGoodses.get(position).getGoodsId();
		application.curSelectedGoodsIMG = application.mGoodses.get(position).getGoodsimguri();

		this.gotoNextActivity(null, GoodsDetailActivity.class);

	}

	@Override
	public void onCommandSendTimeOut(CommandData cmd) {
		super.onCommandSendTimeOut(cmd);
		// Stops the indicator through uiHandler, like every view change in these callbacks; the
		// list keeps whatever rows it already shows.
		uiHandler.post(new Runnable() {

			@Override
			public void run() {

				mPullRefreshGoodsListView.onRefreshComplete();

			}
		});
	}

	


	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);

		if (cmd != null && cmd.getDataBean() != null) {
			dismissTipsDialogs();
			BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();

			// A code of 1 counts as success. A goods reply then only asks for the ad list, and
			// only the ad reply rebinds the list, so new goods appear only after the ad request
			// answers.
			if (response.getCode() == 1) {
				if (cmd.getDataBean() instanceof ResponseGoodsListCmd
						&& cmd.getEventCode().equals("boring_person_request_goods_list")) {
					responseAdList();
				}else if(cmd.getDataBean() instanceof ResponseCheckAdlistCmd
						&& cmd.getEventCode().equals("lazy_person_request_ad_list_info")){
					refreshGoodsAdList();
				}
				
			}else{
				
				// Any other code is cast to ResponseExceptionCmd and kept in the inherited
				// mResponseExceptionCmd field, which the posted Runnable reads later; its message,
				// when present, is shown through showBuider.
				mResponseExceptionCmd= (ResponseExceptionCmd) cmd.getDataBean();
				uiHandler.post(new Runnable() {
					
					@Override
					public void run() {
						mPullRefreshGoodsListView.onRefreshComplete();

						if (mResponseExceptionCmd != null) {
							if (mResponseExceptionCmd.getMsg() != null) {
								showBuider(mResponseExceptionCmd.getMsg().toString());

							}
						}
						
					}
				});
				
			}

		}

	}


	private void refreshGoodsAdList() {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				// While isVisible is false nothing is rebound and the indicator is not stopped;
				// the adapter stays as it was until a later reply.
				if (isVisible) {
				mAdapter.setGoodses(application.mGoodses);
				mAdapter.setAdInfos(application.curAdList);
					
				
				// Notification is skipped only when both lists are null; if either is set, the
				// adapter is invalidated and redrawn.
				if (application.mGoodses == null &&  application.curAdList == null) {
				} else {
					mAdapter.notifyDataSetInvalidated();
					mAdapter.notifyDataSetChanged();
				}

				mPullRefreshGoodsListView.onRefreshComplete();
			}
			}
		});
	}

	
	@Override
	public void onClick(View v) {
		
	}


	
}
