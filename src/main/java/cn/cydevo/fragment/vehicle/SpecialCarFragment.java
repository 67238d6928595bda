/*
 * Shows a pull-to-refresh list of cars with drivers near the user and lets a logged-in user book
 * one. A pull, or a press of the list button, builds a list request from the app's GPS and sends
 * it through SpecialCarListProcess. A row tap sends that row's driver id through
 * OrderSpecialCarProcess. Both processes report to onCmdResponse, which tells the replies apart by
 * bean type and event code. List replies refill the adapter, whose row binding also starts a
 * reverse-geocode lookup to fill in each driver's address.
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
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cydevo.activities.LoginActivity;
import cn.cydevo.activities.vehicle.SpecialCarOrderActivity;
import cn.cydevo.app.MyApplication;
import cn.cydevo.base.BaseFragment;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.VehicleCarAndDriverInfo;
import cn.cydevo.bean.event.SpecialCarEvent;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.vehicle.ResponseOrderSpecialCarCmd;
import cn.cydevo.bean.in.vehicle.ResponseSpecialCarListCmd;
import cn.cydevo.bean.in.vehicle.SpecialCarAllInfo;
import cn.cydevo.bean.out.vehicle.RequestOrderSpecialCarCmd;
import cn.cydevo.bean.out.vehicle.RequestSpecialCarListCmd;
import cn.cydevo.process.vehicle.OrderSpecialCarProcess;
import cn.cydevo.process.vehicle.SpecialCarListProcess;
import cn.cydevo.utils.BuilderUtil;
import cn.cydevo.utils.InstanceUtils;
import cn.cydevo.utils.IntentUtils;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.ToastUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

import xzyd.phone.R;

public class SpecialCarFragment extends BaseFragment implements View
        .OnClickListener, GeocodeSearch.OnGeocodeSearchListener {

    private SpecialCarListProcess mSpecialCarListProcess;

    private Button btn_special_line_list;
    private Button btn_special_line_list_1;
    private Button btn_special_line_list_2;
    private OrderSpecialCarProcess mOrderSpecialCarProcess;
    /**
     * Last successful list reply. It is null until one arrives, and the refresh listener checks it
     * before setting its labels.
     */
    private ResponseSpecialCarListCmd mResponseSpecialCarListCmd;
    private List<VehicleCarAndDriverInfo> cars;
    /**
     * Built once and kept across view recreation, because initData only creates it while it is
     * null; each new view gets the same instance.
     */
    private QuickAdapter<VehicleCarAndDriverInfo> adapter;
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Overwritten on every row bind, so it only refers to the most recently started lookup.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * Scratch value handed from onRegeocodeSearched to the per-row listener in getAddress; that
     * listener nulls it before and after each use.
     */
    private String addressName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The steps after this line must keep their order: initViews fills the view fields that
        // initListener and initData use.
        View view = inflater.inflate(R.layout.fragment_special_car_list_layout, container, false);
        initViews(view);
        initResponse();
        initListener();
        // On Android, setting even a null click listener makes the root view clickable, so taps on
        // empty space are consumed here instead of reaching views underneath.
        view.setOnClickListener(null);
        // Nothing here sends the list request, so rows appear only after a pull or a press of
        // btn_special_line_list.
        initData();
        return view;
    }

    private void initResponse() {
        mSpecialCarListProcess = (SpecialCarListProcess) SpecialCarListProcess.getInstance().init(mContext);
        // Both processes report to this fragment, so list and booking replies share onCmdResponse.
        mSpecialCarListProcess.setCommandResponseListener(this);
        mOrderSpecialCarProcess = (OrderSpecialCarProcess) OrderSpecialCarProcess.getInstance().init(mContext);
        mOrderSpecialCarProcess.setCommandResponseListener(this);
    }

    private void initViews(View view) {
        btn_special_line_list = (Button) view.findViewById(R.id.btn_special_line_list);
        btn_special_line_list_1 = (Button) view.findViewById(R.id.btn_special_line_list_1);
        btn_special_line_list_2 = (Button) view.findViewById(R.id.btn_special_line_list_2);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
    }

    private void initListener() {
        btn_special_line_list.setOnClickListener(this);
        btn_special_line_list_1.setOnClickListener(this);
        btn_special_line_list_2.setOnClickListener(this);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The labels are set only once a first list response with an event code has
                // arrived. Every pull sends a new list request.
                if (mResponseSpecialCarListCmd != null && mResponseSpecialCarListCmd.getEventCode() != null) {
                    String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    mPullRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");// 刷新时
                    mPullRefreshListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 刚下拉时，显示的提示
                    mPullRefreshListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");// 可松开时，显示的提示
                    // 显示最近更新时间
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
                }
                sendDataSpecialCarList();
                // The toast appears as soon as the request is sent, before any reply has arrived.
                if (isVisible) {
                    ToastUtils.show(mContext, "下拉刷新完成");
                }
            }
        });
        mPullRefreshListView.setOnItemClickListener(new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A user who is not logged in is sent to the login screen instead, and no booking
                // request is sent.
                if (MyApplication.isLoginSuccess) {
                    // This dialog stays up until onCmdResponse dismisses it when a reply arrives.
                    showTipsDialogs("提示", "预约专车");
                    // The pull-to-refresh list puts its refresh header at position 0, so the data
                    // index is one less than the clicked position. The index is used on the
                    // adapter's rows, which are the rows currently on screen.
                    sendDataSpecialLinescheduled(position - 1);//发送预约专车询问
                } else {
                    ToastUtils.show(mContext, "请先登陆");
                    gotoNextActivity(null, LoginActivity.class);
                }
            }
        });
    }

    private void initData() {
        if (adapter == null) {
            adapter = new QuickAdapter<VehicleCarAndDriverInfo>(mContext, R.layout
                    .item_special_car_list) {
                @Override
                protected void convert(BaseAdapterHelper helper, VehicleCarAndDriverInfo status) {
                    // driverGps must hold "longitude,latitude" with at least one comma. For
                    // example, "116.4,39.9" gives longDriver "116.4" and latiDriver "39.9".
                    String[] gpses = status.getVehicleCarDriverInfo().getDriverGps().split(",");
                    String longDriver = gpses[0];
                    String latiDriver = gpses[1];
                    //需要用采用官方SDK的方式获取地址

                    getAddress(helper, status);
                    helper.setText(R.id.tv_list_car_power, status.getVehicleInfo()
                            .getPowerRapeType());
                    helper.setText(R.id.tv_car_list_carname, status.getVehicleInfo()
                            .getVehicleBrand());
                    helper.setText(R.id.tv_car_list_carname_lpn, status.getVehicleInfo().getLpn
                            ());
                    // The driver's position comes first and the user's stored position second,
                    // both as longitude then latitude.
                    helper.setText(R.id.carlist_instance, "距离取车约" + InstanceUtils
                            .instance(longDriver, latiDriver, application.longitude, application
                                    .latitude));
                    helper.setText(R.id.tv_carlist_cost4km, status.getVehicleInfo().getCost4km() +
                            "元/公里");
                    helper.setImageUrl(R.id.iv_car_list_car, status.getVehicleInfo()
                            .getVehicleImgUri());
                    // getAddress starts an asynchronous lookup that writes the address into
                    // this row when it completes, if the row still shows the same vehicle.
                }
            };
        }
        mPullRefreshListView.setAdapter(adapter);
    }

    private void getAddress(BaseAdapterHelper helper, VehicleCarAndDriverInfo status) {
        //通过发送经纬度来确定地址
        String[] gpsTemp = status.getVehicleCarDriverInfo().getDriverGps().split(",");
        // LatLonPoint takes latitude first, so the two parts are swapped here. For example,
        // "116.4,39.9" becomes LatLonPoint(39.9, 116.4).
        LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(gpsTemp[1]), Double.valueOf
                (gpsTemp[0]));
        // A new GeocodeSearch is created for every row bind, and each one reports back to its
        // own row through onRegeocodeSearched.
        final TextView tvAddress = helper.getView(R.id.tv_carlist_address);
        final VehicleCarAndDriverInfo target = status;
        // The tag records which vehicle this row asked about. Rows are recycled, so a late reply
        // for an earlier vehicle fails the identity check below and is dropped.
        tvAddress.setTag(target);
        // Clearing the text keeps a recycled row from showing the previous vehicle's address while
        // the lookup runs.
        tvAddress.setText("");
        geocoderSearch = new GeocodeSearch(mContext);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // The outer handler only writes addressName on success, so it is nulled first to
                // keep a value left over from an earlier lookup from leaking into this row.
                addressName = null;
                SpecialCarFragment.this.onRegeocodeSearched(regeocodeResult, i);
                if (addressName != null && tvAddress.getTag() == target) {
                    tvAddress.setText(addressName);
                }
                addressName = null;
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                SpecialCarFragment.this.onGeocodeSearched(geocodeResult, i);
            }
        });
        // 以高德坐标系、200米范围做逆地理编码
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200.0F, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only a result code of 0 with a non-null formatted address sets addressName. Any other
        // result leaves it unchanged.
        MLog.d("" + regeocodeResult);
        if ((i == 0) && (regeocodeResult != null) && (regeocodeResult.getRegeocodeAddress() !=
                null) &&
                (regeocodeResult.getRegeocodeAddress().getFormatAddress() != null)) {
            // For example, a formatted address "X" becomes "X附近".
            addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "附近";
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        //把地址转换为经纬度

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
        }
    }

    private void sendDataSpecialCarList() {
        // Built from the app's stored GPS value. The base class's shared data holder is reused for
        // every request, and its bean is replaced before each send.
        RequestSpecialCarListCmd mRequestSpecialCarListCmd = new RequestSpecialCarListCmd(application.gps, 1000.0, 1, "android", 5);
        data.setDataBean(mRequestSpecialCarListCmd);
        mSpecialCarListProcess.processOutputCommand(data);
    }

    private void sendDataSpecialLinescheduled(int position) {

        // The position is already shifted by one by the caller. Only the driver id of that row is
        // sent.
        RequestOrderSpecialCarCmd mRequestOrderSpecialCarCmd = new
                RequestOrderSpecialCarCmd(adapter.getItem(position)
                .getVehicleCarDriverInfo().getDriverId());//预约接车司机ID
        data.setDataBean(mRequestOrderSpecialCarCmd);
        mOrderSpecialCarProcess.processOutputCommand(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_special_line_list:
                sendDataSpecialCarList();
                break;
            case R.id.btn_special_line_list_2:
                // Opens the order screen directly without posting a SpecialCarEvent.
                IntentUtils.startActivity((Activity) mContext, SpecialCarOrderActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCmdResponse(CommandData cmd) {
        super.onCmdResponse(cmd);
        // Closes the booking dialog opened on row tap. It runs for every reply, including
        // failures.
        dismissTipsDialogs();
        if (cmd != null && cmd.getDataBean() != null) {
            // Every data bean must extend BaseResponseCmd, because the code is read before the
            // type checks below.
            BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
            // A code of 1 marks success. Any other code shows the server's message for the list
            // and the booking.
            if (response.getCode() == 1) {
                if (cmd.getDataBean() instanceof ResponseSpecialCarListCmd && cmd.getEventCode().equals
                        ("lazy_person_request_special_car_list")) {
                    mResponseSpecialCarListCmd = (ResponseSpecialCarListCmd)
                            cmd.getDataBean();
                    // Adapter and list updates are posted to uiHandler rather than run in this
                    // method.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mResponseSpecialCarListCmd != null) {
                                // A non-empty list replaces all rows. An empty or missing list
                                // keeps the old rows and, when visible, shows a dialog saying no
                                // vehicle is available.
                                if (mResponseSpecialCarListCmd.getMsg() != null && mResponseSpecialCarListCmd.getMsg().size() > 0) {
                                    adapter.clear();
                                    adapter.addAll(mResponseSpecialCarListCmd.getMsg());
                                    // The adapter is first invalidated and then marked changed, so
                                    // the list redraws from the new rows.
                                    adapter.notifyDataSetInvalidated();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (isVisible) {
                                        BuilderUtil.showOK(mContext, "提示！", "对不起，当前暂无可用车辆");
                                    }
                                }
                                dismissTipsDialogs();
                                // Ends the pull-to-refresh spinner; it is reached only when a
                                // stored reply exists.
                                mPullRefreshListView.onRefreshComplete();
                            } else {
                                if (isVisible) {
                                    BuilderUtil.showOK(mContext, "提示！", "对不起，当前暂无可用车辆");
                                }
                            }
                        }
                    });

                } else if (cmd.getDataBean() instanceof ResponseOrderSpecialCarCmd &&
                        cmd.getEventCode().equals("lazy_person_request_order_special_car")) {
                    ResponseOrderSpecialCarCmd mResponseOrderSpecialCarCmd = (ResponseOrderSpecialCarCmd) cmd.getDataBean();
                    SpecialCarAllInfo mSpecialCarAllInfo = mResponseOrderSpecialCarCmd.getMsg();
                    // The order details reach the next screen only through this sticky event. The
                    // started activity gets no extras.
                    EventBus.getDefault().postSticky(new SpecialCarEvent(mSpecialCarAllInfo));
                    IntentUtils.startActivity((Activity) mContext, SpecialCarOrderActivity.class);
                }
            } else {
                // Only the two event codes handled above show an error. Other failed replies are
                // ignored here.
                if (cmd.getEventCode().equals("lazy_person_request_special_car_list")
                        || cmd.getEventCode().equals("lazy_person_request_order_special_car")) {
                    // On a non-1 code, the bean is expected to be a ResponseExceptionCmd carrying
                    // the server's message.
                    mResponseExceptionCmd = (ResponseExceptionCmd) cmd.getDataBean();
                    showBuider(mResponseExceptionCmd.getMsg());
                    // Only a failed list request has a refresh spinner to stop; a failed booking
                    // just shows the message.
                    if (cmd.getEventCode().equals("lazy_person_request_special_car_list")) {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
