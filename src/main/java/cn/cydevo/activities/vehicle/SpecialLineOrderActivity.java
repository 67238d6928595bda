/*
 * Shows one route's first scheduled run, orders one seat on it, pays for the orders that come
 * back, and passes their numbers on to the next screen. The route arrives as a sticky
 * SpecialLineEvent while the activity is resumed, and initData fills the two labels from it. The
 * confirm button sends a buy request, and onCmdResponse stores the returned orders in mOrderNos.
 * The pay button turns that list into a balance request, and the next button passes it on as the
 * "orderNos" string-list extra. Both processes report back to onCmdResponse, which tells the
 * replies apart by bean type and event code.
 */
package cn.cydevo.activities.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.OrderNo;
import cn.cydevo.bean.data.OrderNoMsg;
import cn.cydevo.bean.data.Scheduleds;
import cn.cydevo.bean.event.SpecialLineEvent;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.vehicle.ResponseBalanceTicketCmd;
import cn.cydevo.bean.in.vehicle.ResponseBuySpecialLineTicketCmd;
import cn.cydevo.bean.out.vehicle.RequestBalanceTicketCmd;
import cn.cydevo.bean.out.vehicle.RequestBuySpecialLineTicketCmd;
import cn.cydevo.process.vehicle.BalanceTicketProcess;
import cn.cydevo.process.vehicle.BuySpecialLineTicketProcess;
import cn.cydevo.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

public class SpecialLineOrderActivity extends BaseActivity implements View.OnClickListener {

    private ResponseExceptionCmd mResponseExceptionCmd;          //异常统一返回消息
    private Button btn_special_line_ticket_confirm;//提交按钮
    private Button btn_special_line_ticket_pay;    //支付按钮
    private Button btn_special_line_ticket_pay_next;//下一步按钮
    private TextView tv_special_line_ticket_line;//线路
    private TextView tv_special_line_ticket_scheduled;//班次
    private BuySpecialLineTicketProcess mBuySpecialLineTicketProcess;//班车购票
    private BalanceTicketProcess mBalanceTicketProcess;//班车购票支付
    private cn.cydevo.bean.data.SpecialLineMsg msg;//班次信息
    /**
     * Starts empty and is replaced as a whole by each successful buy reply; the pay and next
     * buttons both read it, so with no order yet, pay sends an empty order list and next passes an
     * empty extra.
     */
    private List<OrderNoMsg> mOrderNos = new ArrayList<OrderNoMsg>();//已提交的订单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_line_order_ticket);
        initView();
        initResponse();
        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // registerSticky also delivers the last SpecialLineEvent posted before registration, so
        // the route shows even though the event was posted before this screen existed; pairing it
        // with unregister in onPause means events arrive only while the screen is in the
        // foreground.
        EventBus.getDefault().registerSticky(this);
    }
    //EventBus
    public void onEventMainThread(SpecialLineEvent event) {
        // msg is set only here, and each delivery (including the sticky one on every resume)
        // replaces it and redraws the labels.
        msg = event.getmMsg();
        initData();
    }
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initResponse() {
        // Both processes get this activity as their response listener, so their replies come back
        // through onCmdResponse.
        mBuySpecialLineTicketProcess = (BuySpecialLineTicketProcess) BuySpecialLineTicketProcess.getInstance().init(mContext);
        mBuySpecialLineTicketProcess.setCommandResponseListener(this);
        mBalanceTicketProcess = (BalanceTicketProcess) BalanceTicketProcess.getInstance().init(mContext);
        mBalanceTicketProcess.setCommandResponseListener(this);
    }

    private void initView() {
        btn_special_line_ticket_confirm = (Button) findViewById(R.id.btn_special_line_ticket_confirm);
        btn_special_line_ticket_pay = (Button) findViewById(R.id.btn_special_line_ticket_pay);
        btn_special_line_ticket_pay_next = (Button) findViewById(R.id.btn_special_line_ticket_pay_next);
        tv_special_line_ticket_line = (TextView) findViewById(R.id.tv_special_line_ticket_line);
        tv_special_line_ticket_scheduled = (TextView) findViewById(R.id.tv_special_line_ticket_scheduled);
    }

    private void initListener() {
        btn_special_line_ticket_confirm.setOnClickListener(this);
        btn_special_line_ticket_pay.setOnClickListener(this);
        btn_special_line_ticket_pay_next.setOnClickListener(this);
    }

    private void initData() {
        // 购买的是第一个班次，与 sendDatabuyTicket 一致
        tv_special_line_ticket_line.setText(msg.getStartPoint() + " - " + msg.getEndPoint() + "  " + msg.getCost4Route() + "元");
        // Reads scheduled car 0 and needs at least one in the list; a run at 08:00 with 12 free
        // seats shows as "08:00  余座12".
        tv_special_line_ticket_scheduled.setText(msg.getScheduledCars().get(0).getScheduledTime() + "  余座"
                + msg.getScheduledCars().get(0).getAvailableSetsNums());
    }

    private void sendDatabuyTicket() {
        String routeId = msg.getRouteId();
        String dateTag = "";
        Scheduleds mScheduleds = new Scheduleds();
        // Orders exactly one seat on scheduled car 0, the run the label shows.
        mScheduleds.setScheduledId(msg.getScheduledCars().get(0).getScheduledId());
        mScheduleds.setCheckedSetsNums(1);
        List<Scheduleds> scheduleds = new ArrayList<Scheduleds>();
        scheduleds.add(mScheduleds);
        RequestBuySpecialLineTicketCmd mRequestBuySpecialLineTicketCmd = new RequestBuySpecialLineTicketCmd(dateTag,
                routeId, scheduleds);
        // data is the request holder inherited from BaseActivity; its bean is replaced before each
        // send, so one holder serves both requests.
        data.setDataBean(mRequestBuySpecialLineTicketCmd);
        mBuySpecialLineTicketProcess.processOutputCommand(data);

    }

    private void sendDataBalanceTicket() {
        String payment = "";
        List<OrderNo> orderNos = new ArrayList<OrderNo>();
        // Re-wraps each returned order number as the OrderNo bean the balance request carries, in
        // the same order as the buy reply listed them.
        for (OrderNoMsg orderNoMsg : mOrderNos) {
            OrderNo orderNo = new OrderNo();
            orderNo.setOrderNo(orderNoMsg.getOrderNo());
            orderNos.add(orderNo);
        }
        RequestBalanceTicketCmd mRequestBalanceTicketCmd = new RequestBalanceTicketCmd(orderNos, payment);
        data.setDataBean(mRequestBalanceTicketCmd);
        mBalanceTicketProcess.processOutputCommand(data);

    }

    @Override
    public void doSthNext(int position) {

    }

    @Override
    public void onCmdResponse(CommandData cmd) {
        super.onCmdResponse(cmd);
        // The tips dialog is dismissed before the null checks, so it also closes when an empty
        // reply comes back.
        dismissTipsDialogs();
        if (cmd == null || cmd.getDataBean() == null) {
            return;
        }
        // Every bean is cast to BaseResponseCmd, and code 1 is taken as success; any other code is
        // handled as a failure reply.
        BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
        if (response.getCode() == 1) {

            // A reply is handled only when both its bean type and its event code match, so a bean
            // of one type under another request's code is ignored.
            if (cmd.getDataBean() instanceof ResponseBalanceTicketCmd
                    && cmd.getEventCode().equals("boring_person_request_balance_ticket")) {
                ToastUtils.show(mContext, "支付已提交");
                return;
            }
            if (cmd.getDataBean() instanceof ResponseBuySpecialLineTicketCmd
                    && cmd.getEventCode().equals("lazy_person_request_buy_special_line_ticket")) {
                // The buy reply's list replaces any earlier orders, so a second confirm makes pay
                // and next use only the newest orders; the toast reads entry 0, so the reply must
                // hold at least one order.
                mOrderNos = ((ResponseBuySpecialLineTicketCmd) cmd.getDataBean()).getMsg();
                ToastUtils.show(mContext, "订单已提交：" + mOrderNos.get(0).getOrderNo());
                return;
            }
        } else {
            //异常消息统一回应
            if (cmd.getEventCode().equals("lazy_person_request_buy_special_line_ticket")) {
                mResponseExceptionCmd = (ResponseExceptionCmd) cmd.getDataBean();
                showBuider(mResponseExceptionCmd.getMsg());
            }
            if (cmd.getEventCode().equals("boring_person_request_balance_ticket")) {
                mResponseExceptionCmd = (ResponseExceptionCmd) cmd.getDataBean();
                showBuider(mResponseExceptionCmd.getMsg());
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_special_line_ticket_pay_next://下一步
                // The order numbers are copied out as plain strings because the intent extra is an
                // ArrayList<String>, which SpecialLineOverActivity reads back under the same
                // "orderNos" key.
                ArrayList<String> orderNos = new ArrayList<String>();
                for (OrderNoMsg orderNoMsg : mOrderNos) {
                    orderNos.add(orderNoMsg.getOrderNo());
                }
                Intent intent = new Intent(mContext, SpecialLineOverActivity.class);
                intent.putStringArrayListExtra("orderNos", orderNos);
                activityUtil.jumpTo(intent);
                break;
            case R.id.btn_special_line_ticket_confirm://提交订单
                sendDatabuyTicket();
                break;
            case R.id.btn_special_line_ticket_pay://支付
                sendDataBalanceTicket();
                break;
            default:
                break;

        }

    }
}
