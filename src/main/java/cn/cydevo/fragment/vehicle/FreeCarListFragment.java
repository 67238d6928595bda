/*
 * Shows a pull-to-refresh list of free cars, lets a logged-in user pick one after status and
 * balance checks, then asks for that car's details and opens the in-park pickup screen once they
 * arrive. Each request method registers this fragment as the process listener just before sending,
 * and onInvisible unregisters it, so responses reach onCmdResponse only while the fragment is
 * registered. onCmdResponse dispatches on the response bean type and event code, and it posts
 * every view change to uiHandler. mResponseFreeCarListCmd holds the last list result, and list
 * positions index into it, so it has to match what the adapter shows.
 */
package cn.cydevo.fragment.vehicle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.cydevo.activities.GetCarInParkActivity;
import cn.cydevo.activities.LoginActivity;
import cn.cydevo.activities.tranship.TranshipActivity;
import cn.cydevo.adapters.CarListHelperAdapter;
import cn.cydevo.app.MyApplication;
import cn.cydevo.base.BaseFragment;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseECarDetailsInfoCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.ResponseFreeCarListCmd;
import cn.cydevo.configure.UserRole;
import cn.cydevo.configure.UserState;
import cn.cydevo.process.CancelOrderCarProcess;
import cn.cydevo.process.GetECarDetailsInfoProcess;
import cn.cydevo.process.GetFreeECarListProcess;
import cn.cydevo.process.GetPersonState2RevivalProcess;
import cn.cydevo.utils.BuilderUtil;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.StringUtils;
import cn.cydevo.utils.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import xzyd.phone.R;

public class FreeCarListFragment extends BaseFragment implements View.OnClickListener {
    private CarListHelperAdapter mAdapter;
    private PullToRefreshListView mPullRefreshCarListView;

    private View im_main_top_banner;

    private GetFreeECarListProcess getEcarListProcess;
    private GetECarDetailsInfoProcess getECarDetailsInfoProcess;
    private GetPersonState2RevivalProcess mRevivalProcess;
    /**
     * Last successful free-car list response; item clicks read the car at the clicked index from
     * its getMsg() list.
     */
    private ResponseFreeCarListCmd mResponseFreeCarListCmd;
    private CancelOrderCarProcess mCancelOrderCarProcess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // should set context first before init process
        mContext = this.getActivity();
        // The list, detail and cancel processes are shared instances obtained through
        // getInstance() and bound to this activity context via init.
        getEcarListProcess = (GetFreeECarListProcess) GetFreeECarListProcess
                .getInstance().init(mContext);
        getECarDetailsInfoProcess = (GetECarDetailsInfoProcess) GetECarDetailsInfoProcess
                .getInstance().init(mContext);
        mRevivalProcess = GetPersonState2RevivalProcess.getInstance();
        mCancelOrderCarProcess = (CancelOrderCarProcess) CancelOrderCarProcess
                .getInstance().init(mContext);

        // Placeholder until the first list response replaces it in onCmdResponse.
        mResponseFreeCarListCmd = new ResponseFreeCarListCmd();

        mAdapter = new CarListHelperAdapter(mContext, R.layout.item_car_list);
    }

    /**
     * Stops the three initialised processes from calling back into this fragment while it is
     * hidden; responseCarModelsList and showCarDetailsInfoByLpn register it again before their
     * next request.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (getEcarListProcess != null) {
            getEcarListProcess.removeCommandResponseListener(this);
        }
        if (getECarDetailsInfoProcess != null) {
            getECarDetailsInfoProcess.removeCommandResponseListener(this);
        }
        if (mCancelOrderCarProcess != null) {
            mCancelOrderCarProcess.removeCommandResponseListener(this);
        }
    }

    /**
     * Redraws the rows from the adapter's current data without sending a new request.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on resume only when the fragment is visible and the application's
        // isLocation flag is set; otherwise the adapter keeps its old rows.
        if (this.isVisible() && application.isLocation) {
            responseCarModelsList();
        }
        MLog.d("FreeCarListFragment---------->onresume");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_free_car_list_layout,
                container, false);

        initViews(view);
        initListener();
        // Passing null still marks the root view clickable, so taps on empty areas are consumed by
        // this layout and do not reach views underneath it.
        view.setOnClickListener(null);
        initData();

        return view;
    }

    private void initViews(View view) {

        im_main_top_banner = view.findViewById(R.id.im_main_top_banner);

        mPullRefreshCarListView = (PullToRefreshListView) view
                .findViewById(R.id.pull_refresh_list);
        mPullRefreshCarListView.setAdapter(mAdapter);
    }

    private void initListener() {
        im_main_top_banner.setOnClickListener(this);
        mPullRefreshCarListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    // Each pull resets the three indicator labels and stamps the last-updated
                    // label with the current abbreviated date and time before requesting a fresh
                    // list.
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Update the LastUpdatedLabel
                        String label = DateUtils.formatDateTime(mContext,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        mPullRefreshCarListView.getLoadingLayoutProxy()
                                .setRefreshingLabel("正在刷新");
                        mPullRefreshCarListView.getLoadingLayoutProxy()
                                .setPullLabel("下拉刷新");
                        mPullRefreshCarListView.getLoadingLayoutProxy()
                                .setReleaseLabel("释放开始刷新");
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                                "最后更新时间:" + label);

                        MLog.d("refresh car list!");

                        responseCarModelsList();
                    }
                });
        mPullRefreshCarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    final int position, long id) {
                // Booking needs both the global login flag and an equipment id on the user info;
                // if either is missing, the user is sent to the login screen.
                if (MyApplication.isLoginSuccess
                        && application.getUserInfo().getEquipmentId() != null) {
                    String money = application.getUserInfo().getUserMoney();
                    MLog.d("money =--------------------------->" + money);
                    // Only the "ready" status can book; "experience" is refused, statuses accepted
                    // by UserState.isNeetRevival lead to the order-revival dialog, and any other
                    // status shows an error.
                    if (!(application.getUserInfo().getStatus()
                            .equals("ready"))) {
                        if (application.getUserInfo().getStatus()
                                .equals("experience")) {
                            showBuider("体验用户不能约车");
                        } else if (UserState.isNeetRevival(application
                                .getUserInfo().getStatus())) {
                            showOrderRevivalDialog();
                        } else {
                            showBuider("用户状态异常");
                        }
                    } else {
                        // A null, blank or non-numeric balance is treated the same as a balance
                        // that is too low.
                        if (money != null && !money.trim().equals("")
                                && StringUtils.isIntOrFloat(money.trim())) {
                            float userMoney = Float.parseFloat(money.trim());
                            // Booking passes when the balance is at least 150000 or the role is
                            // allowed to book without money; for example, "120000" with an
                            // ordinary role fails and shows the recharge message, while "150000"
                            // passes.
                            if (!(userMoney < 150000.0F && !UserRole
                                    .canOrderCarWithoutMoney(application
                                            .getUserInfo().getRole()))) {
                                // A money status of "1" blocks booking even when the balance
                                // passes the check.
                                if (application.getUserInfo().getMoneyStatus()
                                        .equals("1")) {

                                    showBuider("退款中,无法约车");
                                } else {
                                    // The tips dialog opened here stays up until onCmdResponse
                                    // dismisses it when the detail response arrives.
                                    showTipsDialogs("提示", "正在安排车辆中");

                                    // The clicked position is shifted down by one before it
                                    // indexes mResponseFreeCarListCmd, so the first car row is
                                    // taken as position 1.
                                    showCarDetailsInfoByLpn(position - 1);
                                }
                            } else {
                                showBuider("余额不足,请充值后再约车");
                            }
                        } else {
                            showBuider("余额不足,请充值后再约车");
                        }
                    }
                } else {
                    ToastUtils.show(mContext, "请先登陆");
                    gotoNextActivity(null, LoginActivity.class);
                }
            }
        });
        // No paging is done; reaching the last row only ends any refresh indicator that is still
        // running.
        mPullRefreshCarListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        mPullRefreshCarListView.onRefreshComplete();
                    }
                });
        mPullRefreshCarListView
                .setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
                    @Override
                    public void onPullEvent(
                            PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
                            PullToRefreshBase.Mode direction) {
                        // Any pull made without network stops the indicator at once and shows a
                        // toast, so no refresh is left hanging.
                        if (!application.isNetWrokAvailable()) {
                            mPullRefreshCarListView.onRefreshComplete();
                            ToastUtils.show(mContext, "请检查您的网络！");
                        }
                    }
                });
    }

    /**
     * The only start-up work is telling the application to close Bluetooth.
     */
    private void initData() {
        application.closeBlueTooth();

    }

    private void toGetCarFragment() {
        gotoNextActivity(null, GetCarInParkActivity.class);
    }

    /**
     * Registers the listener before sending because onInvisible may have removed it. The request
     * is sent even when the fragment is hidden or offline; only the progress dialog depends on the
     * isVisible field and the network check.
     */
    private void responseCarModelsList() {
        MLog.d("get data from servelet carlist!");
        getEcarListProcess.setCommandResponseListener(this);
        if (isVisible && application.isNetWrokAvailable())
            showTipsDialogs("提示", "正在刷新车辆列表！");
        getEcarListProcess.processOutputCommand(null);
    }

    /**
     * Takes the lpn of the car at the given index in the last list response and sends the detail
     * request; the matching response in onCmdResponse opens GetCarInParkActivity.
     */
    private void showCarDetailsInfoByLpn(int position) {
        getECarDetailsInfoProcess.setCommandResponseListener(this);
        getECarDetailsInfoProcess.setLpn(mResponseFreeCarListCmd.getMsg()
                .get(position).getLpn());
        getECarDetailsInfoProcess.processOutputCommand(null);
    }

    @Override
    public void onCommandSendTimeOut(CommandData cmd) {
        // The refresh indicator is stopped on the UI thread before the base class handles the
        // timeout.
        uiHandler.post(new Runnable() {
            public void run() {
                mPullRefreshCarListView.onRefreshComplete();
            }
        });

        super.onCommandSendTimeOut(cmd);
    }

    @Override
    public void onCmdResponse(CommandData cmd) {
        super.onCmdResponse(cmd);
        // Any tips dialog is closed as soon as a response arrives, whatever its type.
        dismissTipsDialogs();
        if (cmd != null && cmd.getDataBean() != null) {
            BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
            // Code 1 is the success path; any other code casts the bean to ResponseExceptionCmd
            // and shows its message.
            if (response.getCode() == 1) {
                if (cmd.getDataBean() instanceof ResponseFreeCarListCmd
                        && cmd.getEventCode().equals(
                                "lazy_person_request_all_free_e_car_list")) {
                    // Stored before the post so the runnable and later item clicks both read this
                    // response.
                    mResponseFreeCarListCmd = (ResponseFreeCarListCmd) cmd
                            .getDataBean();
                    uiHandler.post(new Runnable() {
                        public void run() {
                            if (mResponseFreeCarListCmd != null) {
                                if (mResponseFreeCarListCmd.getMsg() != null
                                        && mResponseFreeCarListCmd.getMsg()
                                                .size() > 0) {
                                    // The adapter is emptied and refilled with the new list, so
                                    // the row order matches mResponseFreeCarListCmd.getMsg() for
                                    // position lookups.
                                    if (mAdapter.getCount() > 0) {
                                        mAdapter.clear();
                                    }
                                    mAdapter.addAll(mResponseFreeCarListCmd
                                            .getMsg());
                                    mAdapter.notifyDataSetInvalidated();
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty result clears the old rows, so stale cars cannot be
                                    // clicked against the new, empty list.
                                    if (mAdapter.getCount() > 0) {
                                        mAdapter.clear();
                                    }
                                    // The "no cars available" dialog appears only when location is
                                    // on, the host activity exists and is not finishing, and the
                                    // fragment is visible.
                                    if (application.isLocation
                                            && getActivity() != null
                                            && !getActivity().isFinishing()
                                            && isVisible) {
                                        BuilderUtil.showOK(mContext, "提示",
                                                "对不起!当前暂无可用车辆");
                                    }
                                }
                                dismissTipsDialogs();
                                mPullRefreshCarListView.onRefreshComplete();
                            } else {
                                if (mAdapter.getCount() > 0) {
                                    mAdapter.clear();
                                }
                                if (application.isLocation
                                        && getActivity() != null
                                        && !getActivity().isFinishing()
                                        && isVisible) {
                                    BuilderUtil.showOK(mContext, "提示",
                                            "对不起!当前暂无可用车辆");
                                }
                            }
                        }
                    });
                } else if (cmd.getDataBean() instanceof ResponseECarDetailsInfoCmd
                        && cmd.getEventCode().equals(
                                "lazy_person_request_e_car_info_detail")) {

                    // Only the event code and bean type are used here; the detail data itself is
                    // not read before navigating.
                    uiHandler.post(new Runnable() {
                        public void run() {
                            toGetCarFragment();
                        }
                    });
                }
            } else {
                // Stored in the inherited field because the posted runnable reads it later on the
                // UI thread.
                mResponseExceptionCmd = (ResponseExceptionCmd) cmd.getDataBean();
                uiHandler.post(new Runnable() {
                    public void run() {
                        mPullRefreshCarListView.onRefreshComplete();
                        if (mResponseExceptionCmd != null
                                && mResponseExceptionCmd.getMsg() != null) {
                            showBuider(mResponseExceptionCmd.getMsg().toString());
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the dialog on the UI thread and only while the fragment is visible. Confirming closes
     * it, shows a progress tip and sends the revival request through mRevivalProcess.
     */
    protected void showOrderRevivalDialog() {
        uiHandler.post(new Runnable() {
            public void run() {
                if (FreeCarListFragment.this.isVisible()) {
                    dismissTipsDialogs();
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            mContext);
                    builder.setTitle("已存在订单");
                    builder.setMessage("用户当前存在正在进行的订单,点击确定恢复");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                    dialog.cancel();
                                    showTipsDialogs("恢复订单", "正在恢复订单,请稍等...");
                                    mRevivalProcess.processOutputCommand(null);
                                }

                            });
                    builder.show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the top banner is handled; it opens TranshipActivity, and any other view id does
        // nothing.
        switch (v.getId()) {
        case R.id.im_main_top_banner:
            gotoNextActivity(null, TranshipActivity.class);
            break;

        default:
            break;
        }
    }

}
