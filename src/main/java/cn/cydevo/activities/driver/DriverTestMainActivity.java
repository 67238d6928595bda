/*
 * The driver home screen for testing: it shows status, authentication, today's task and
 * start-billing controls above a pull-to-refresh order list, and routes their clicks to screens or
 * server requests. Each request is a command bean wrapped in a CommandData and passed to a process
 * object's processOutputCommand. This activity registers as every process's response listener, so
 * replies arrive in onCmdResponse, which acts only on the "driver_menber_order_info" event code by
 * showing a dialog. It also subscribes to the default EventBus for ConfirmAboardEvent, which sends
 * a boarding-confirm request, and unsubscribes in onDestroy. The request methods use userId and
 * equipmentId, which are loaded from the "config" preferences on every resume.
 */
package cn.cydevo.activities.driver;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydevo.activities.QrScanActivity;
import cn.cydevo.adapters.driver.DriverCurTaskListAdapter;
import cn.cydevo.adapters.driver.DriverPopupListAdapter;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.driver.BaseDrvierOrderInfo;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.driver.ResponseDriverTestConfirmCmd;
import cn.cydevo.bean.in.driver.ResponseOrderPayCmd;
import cn.cydevo.bean.out.driver.RequestDriverChangeStateCmd;
import cn.cydevo.bean.out.driver.RequestDriverOrderListCmd;
import cn.cydevo.bean.out.driver.RequestDriverOrderPayCmd;
import cn.cydevo.bean.out.driver.RequestDriverReceiveCancelOrderCmd;
import cn.cydevo.bean.out.driver.RequestDriverReceiveOrderCmd;
import cn.cydevo.bean.out.driver.RequstDriverTestCharge;
import cn.cydevo.bean.out.driver.RequstDriverTestConfirmCmd;
import cn.cydevo.event.ConfirmAboardEvent;
import cn.cydevo.process.driver.DriverChangeStateProcess;
import cn.cydevo.process.driver.DriverConfirmAboardProcess;
import cn.cydevo.process.driver.DriverPushCancelOrderProcess;
import cn.cydevo.process.driver.DriverPushOrderProcess;
import cn.cydevo.process.driver.DriverTestChargeProcess;
import cn.cydevo.process.driver.DriverTestConfireProcess;
import cn.cydevo.process.driver.GetDriverOrderProcess;
import cn.cydevo.process.driver.PushDriverOrderPaidProcess;
import cn.cydevo.utils.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

import xzyd.phone.R;

public class DriverTestMainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgMe = null;
    private RelativeLayout rlyActionBar = null;//上方的空白处
    private TextView tvDriverStatus = null;//司机的状态在线、休息、离线
    private TextView tvAuthentication = null;//是否认证
    private TextView tvTodayTask = null;//今日服务任务
    private RelativeLayout rlyAuthentication = null;//验证rl
    private RelativeLayout rlyTodayTask = null;//今日服务任务rl
    private TextView tvStartBilling = null;//开始记费
    private PullToRefreshListView  listDriverOrder= null;
    private DriverCurTaskListAdapter mAdapter = null;
    private GetDriverOrderProcess getDriverOrderProcess = null;
    private DriverChangeStateProcess driverChangeStateProcess = null;
    private DriverPushOrderProcess driverPushOrderProcess = null;
    private DriverPushCancelOrderProcess driverPushCancelOrderProcess = null;
    private DriverConfirmAboardProcess driverConfirmAboardProcess = null;
    private DriverTestConfireProcess testConfireProcess = null;
    private DriverTestChargeProcess testchargeProcess = null;
    BaseDrvierOrderInfo driverOrder = null;

    private final int WHAT_EMPTY = 0;//网络请求为空的返回
    private final int WHAT_FAIL = 1;//网络请求失败的返回
    private final int WHAT_GET_TASK_LIST = 10;//获取司机当前任务列表

    private final int WHAT_CHANGE_DRIVER_STATE = 20;//改变司机状态
    private final int WHAT_PUSH_DRVIER_ORDER = 30;//接收新订单
    private final int WHAT_PUSH_CANCE_DRIVER_ORDER = 40;//接收新取消改订单
    /**
     * Index of the row last picked in the status popup: 0 is online, 1 is rest, 2 is offline.
     */
    private int currentPositon = 0;

    /**
     * Both start as "" and are refreshed in onResume; equipmentId goes into the order-list,
     * state-change and receive-order requests, and userId goes only into the state-change request.
     */
    private String userId = "";
    private String equipmentId = "";
    private PushDriverOrderPaidProcess pushDriverOrderPaidProcess;
    private RequestDriverOrderPayCmd requestDriverOrderPayCmd;
    private ResponseOrderPayCmd responseOrderPayCmd;
    private String currentOrderType = "";

    //popwindow
    private PopupWindow mPopupMenu;
    private String[] strArray;
    private ResponseExceptionCmd mResponseExcepCmd;//异常返回
    private ResponseExceptionCmd mResponseExceptionCmd;
    private Intent gpsintent = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_test_main);
        // initView must run before initListener, because the listeners are attached to the views
        // it looks up; initResponse then makes this activity the receiver of command replies.
        initView();
        initListener();
        initResponse();
    }

    @Override
    public void doSthNext(int position) {
        // Returns to the driver login screen and closes this one; the position argument is not
        // used.
        activityUtil.jumpBackTo(DriverLoginActivity.class);
        finish();
    }

    private void initResponse() {

        // Each process follows the same steps: getInstance, init with a context, cast the result
        // of init back to the concrete type, then set this activity as the listener so its replies
        // reach onCmdResponse.
        getDriverOrderProcess = (GetDriverOrderProcess) GetDriverOrderProcess.getInstance().init(this);
        getDriverOrderProcess.setCommandResponseListener(this);

        driverChangeStateProcess = (DriverChangeStateProcess) DriverChangeStateProcess.getInstance().init(this);
        driverChangeStateProcess.setCommandResponseListener(this);

        driverPushOrderProcess = (DriverPushOrderProcess) DriverPushOrderProcess.getInstance().init(this);
        driverPushOrderProcess.setCommandResponseListener(this);

        driverPushCancelOrderProcess = (DriverPushCancelOrderProcess) DriverPushCancelOrderProcess.getInstance().init(this);
        driverPushCancelOrderProcess.setCommandResponseListener(this);

        // This process is initialised with the application context, unlike the others, which get
        // the activity.
        pushDriverOrderPaidProcess = (PushDriverOrderPaidProcess) PushDriverOrderPaidProcess.getInstance().init(getApplicationContext());
        pushDriverOrderPaidProcess.setCommandResponseListener(this);
        requestDriverOrderPayCmd = new RequestDriverOrderPayCmd();

        // 司机确认上车
        driverConfirmAboardProcess = (DriverConfirmAboardProcess) DriverConfirmAboardProcess.getInstance().init(this);
        driverConfirmAboardProcess.setCommandResponseListener(this);

        // 测试确认上车
        testConfireProcess = (DriverTestConfireProcess) DriverTestConfireProcess.getInstance().init(this);
        testConfireProcess.setCommandResponseListener(this);

        // 测试充值
        testchargeProcess = (DriverTestChargeProcess) DriverTestChargeProcess.getInstance().init(this);
        testchargeProcess.setCommandResponseListener(this);

    }

    private void initView() {

        imgMe = (ImageView) findViewById(R.id.img_me);
        rlyActionBar = (RelativeLayout) findViewById(R.id.rly_actionbar);
        tvDriverStatus = (TextView) findViewById(R.id.tv_driver_status);
        tvAuthentication = (TextView) findViewById(R.id.tv_authentication);
        tvTodayTask = (TextView) findViewById(R.id.tv_today_task);
        rlyAuthentication = (RelativeLayout) findViewById(R.id.rly_auth);
        rlyTodayTask = (RelativeLayout) findViewById(R.id.rly_today_task);
        tvStartBilling = (TextView) findViewById(R.id.tv_start_billing);

        listDriverOrder = (PullToRefreshListView) findViewById(R.id.list_driver_order);
        // The adapter is created inline and also kept in mAdapter.
        listDriverOrder.setAdapter(mAdapter = new DriverCurTaskListAdapter(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Missing keys fall back to "", so until the preferences hold values, requests carry empty
        // identifiers.
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        userId = sp.getString("userid", "");
        equipmentId = sp.getString("driver_certificat", "");

    }

    private void initListener() {

        // Registering here lets onEventMainThread(ConfirmAboardEvent) receive events; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);

        imgMe.setOnClickListener(this);
        tvDriverStatus.setOnClickListener(this);
        rlyAuthentication.setOnClickListener(this);
        rlyTodayTask.setOnClickListener(this);
        tvStartBilling.setOnClickListener(this);
        listDriverOrder.setOnClickListener(this);

        listDriverOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The toast is shown as soon as the request is handed off, not when the reply
                // arrives.
                sendRequestOrderList();
                ToastUtils.show(mContext, "下拉刷新完成");
            }
        });

    }

    /**
     * 发送查询订单列表请求
     */
    private void sendRequestOrderList() {
        showTipsDialogs("提示", "数据加载中...");
        RequestDriverOrderListCmd mRequestDriverOrderListCmd = new RequestDriverOrderListCmd(equipmentId);
        // This uses the inherited data field, while the other send methods each build a fresh
        // CommandData(null).
        data.setDataBean(mRequestDriverOrderListCmd);
        getDriverOrderProcess.processOutputCommand(data);
    }

    /**
     * 改变司机状态
     */
    private void sendChangeDriverState(String status) {

        showTipsDialogs("提示", "正在更改...");
        CommandData data = new CommandData(null);
        // Arguments go in the order device id, status string, user id.
        RequestDriverChangeStateCmd mRequestDriverChangeStateCmd = new RequestDriverChangeStateCmd(equipmentId, status, userId);
        data.setDataBean(mRequestDriverChangeStateCmd);
        driverChangeStateProcess.processOutputCommand(data);
    }


    /**
     * 接收新订单
     */
    private void sendReceiveOrder() {

        CommandData data = new CommandData(null);
        RequestDriverReceiveOrderCmd mRequestDriverReceiverOrderCmd = new RequestDriverReceiveOrderCmd(equipmentId);
        data.setDataBean(mRequestDriverReceiverOrderCmd);
        driverPushOrderProcess.processOutputCommand(data);
    }

    /**
     * 接收取消订单
     */
    private void sendReceiveCancelOrder() {
        CommandData data = new CommandData(null);
        RequestDriverReceiveCancelOrderCmd mRequestDriverReceiverCanelOrderCmd = new RequestDriverReceiveCancelOrderCmd(equipmentId);
        data.setDataBean(mRequestDriverReceiverCanelOrderCmd);
        driverPushCancelOrderProcess.processOutputCommand(data);
    }

    private void sendConfirmAboard(String userNo) {
        String s= AMapLocation.geoLng+","+AMapLocation.geoLat;

        CommandData data = new CommandData(null);
        // Only userNo comes from the caller; the phone number, the "member" type and the car
        // number are fixed values.
        RequstDriverTestConfirmCmd testConfirmCmd = new RequstDriverTestConfirmCmd("13800000000", "member");
        testConfirmCmd.setCarNo("粤A12345");
        testConfirmCmd.setUserNo(userNo);
        data.setDataBean(testConfirmCmd);
        testConfireProcess.processOutputCommand(data);
    }


    @Override
    public void onClick(View v) {

        // Clicks are dispatched by view id; imgMe and the list also use this listener but have no
        // case, so their clicks fall to default and do nothing.
        switch (v.getId()) {
            case R.id.tv_driver_status:
                showDriverStatus();
                break;
            case R.id.rly_auth:
                activityUtil.jumpTo(QrScanActivity.class);
                break;
            case R.id.rly_today_task:
                activityUtil.jumpTo(DriverFinishTaskActivity.class);
                break;
            case R.id.tv_start_billing:
                CommandData data = new CommandData(null);
                // The start-billing button sends a test charge request carrying the event name
                // "driver_ensure_user_charge" with the same fixed phone and type values used for
                // boarding confirmation.
                RequstDriverTestCharge testCharge = new RequstDriverTestCharge("driver_ensure_user_charge", "13800000000", "member");
                data.setDataBean(testCharge);
               testchargeProcess.processOutputCommand(data);
                break;
            default:
                break;
        }
    }

    /**
     * 显示司机的状态列表
     */
    private void showDriverStatus() {
        // The popup is built on first use and reused after that, so the status list and its click
        // handler are set up only once.
        if (mPopupMenu == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.list_driver_popup, null);
            ListView lv = (ListView) view.findViewById(R.id.lv_list_popup);
            strArray = getResources().getStringArray(R.array.status_string);
            List<String> list = Arrays.asList(strArray);
            lv.setAdapter(new DriverPopupListAdapter(this, list));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    currentPositon = position;
                    // Any position beyond 2 sends nothing, but the popup is still dismissed below.
                    switch (position) {
                        case 0:
                            sendChangeDriverState("online");
                            break;
                        case 1:
                            sendChangeDriverState("rest");
                            break;
                        case 2:
                            sendChangeDriverState("offline");
                            break;
                        default:
                            break;
                    }

                    mPopupMenu.dismiss();
                }
            });

            // The popup is 200 px wide and as tall as its content needs.
            mPopupMenu = new PopupWindow(view, 200, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupMenu.setTouchable(true);
            mPopupMenu.setFocusable(true);
            mPopupMenu.setOutsideTouchable(true);
            // A background drawable is set so that touches outside the window dismiss it on older
            // platform versions.
            Drawable drawable = getResources().getDrawable(R.drawable.empty);
            mPopupMenu.setBackgroundDrawable(drawable);
        }
        // Drops down below the action bar area, shifted 1000 px to the right.
        mPopupMenu.showAsDropDown(rlyActionBar, 1000, 0);
    }


    @Override
    public void onCmdResponse(CommandData cmd) {
        // The base class handles the reply first; this class then ignores a missing command or
        // bean and acts only on one event code.
        super.onCmdResponse(cmd);
        if (cmd == null || cmd.getDataBean() == null)
            return;
        if(cmd.getEventCode().equals("driver_menber_order_info"))
              CheckMember(cmd);
    }

    /**
     * 检查会员
     */
    private void CheckMember(final CommandData cmd) {
        // The bean is cast here on the calling thread, while the dialog is shown from a Runnable
        // posted to uiHandler.
        final ResponseDriverTestConfirmCmd mResponseDriverTestConfirmCmd = (ResponseDriverTestConfirmCmd) cmd.getDataBean();
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Without a message there is nothing to show, so no dialog appears.
                if (mResponseDriverTestConfirmCmd == null || mResponseDriverTestConfirmCmd.getMsg() == null) {
                    return;
                }
                // The message object is converted with toString and passed to showBuider as the
                // dialog text.
                showBuider(mResponseDriverTestConfirmCmd.getMsg().toString());
            }
        });
    }

    /**
     * EventBus delivers the event to this method on the main thread; an event with a null userNo
     * sends no request.
     */
    public void onEventMainThread(ConfirmAboardEvent event) {
        String userNo = event.userNo;
        if(userNo!=null) {
                sendConfirmAboard(userNo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register call in initListener, so the bus no longer holds
        // this activity after it is destroyed.
        EventBus.getDefault().unregister(this);

        // The service is stopped only when gpsintent has been set.
        if (gpsintent != null) {
            stopService(gpsintent);
        }
    }


}
