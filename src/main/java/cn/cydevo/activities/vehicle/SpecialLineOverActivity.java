/*
 * Last step of a special-line purchase: takes the order numbers from the intent, shows them as a
 * QR code, and on request queries either the payment result for those orders or the ticket order
 * list. initData runs once in onCreate after the views are bound and encodes the joined numbers
 * into a 300x300 image. The confirm button sends a balance-result request built from mOrderNos,
 * and the pay button sends an order-list request with no parameters. Each reply comes back through
 * onCmdResponse, which matches bean type and event code and hands the orders to showTickets, which
 * posts the rendered lines into the matching TextView. The next button jumps to MainHomeActivity.
 */
package cn.cydevo.activities.vehicle;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevo.activities.MainHomeActivity;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.OrderNo;
import cn.cydevo.bean.data.VehicleOrderMsg;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.vehicle.ResponseBalanceTicketResultCmd;
import cn.cydevo.bean.in.vehicle.ResponseVehicleOrderListCmd;
import cn.cydevo.bean.out.vehicle.RequestBalanceTicketResultCmd;
import cn.cydevo.bean.out.vehicle.RequestVehicleOrderListCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.process.vehicle.BalanceTicketResultProcess;
import cn.cydevo.process.vehicle.VehicleOrderListProcess;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

public class SpecialLineOverActivity extends BaseActivity implements View.OnClickListener {

    private ResponseExceptionCmd mResponseExceptionCmd;          //异常统一返回消息
    private Button btn_special_line_ticket_confirm;//提交按钮
    private Button btn_special_line_ticket_pay;    //支付按钮
    private Button btn_special_line_ticket_pay_2dcode;
    private Button btn_special_line_ticket_pay_next;//下一步按钮
    private ImageView im_special_line_ticket_pay_2dcode;
    private TextView tv_special_line_ticket_result;//购票结果
    private TextView tv_special_line_ticket_list;//我的车票
    /**
     * Set once in initData from the "orderNos" extra and then only read, both for the QR code and
     * for the result request.
     */
    private ArrayList<String> mOrderNos;//订单页提交的订单
    private BalanceTicketResultProcess mBalanceTicketResultProcess;//请求购票结果
    /**
     * Held as a BaseProcess, so init's return value is stored without a cast; only
     * processOutputCommand and setCommandResponseListener are called on it.
     */
    private BaseProcess mVehicleOrderListProcess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_line_order_over);
        initView();
        initResponse();
        initListener();
        // Must run after initView, because it writes the QR bitmap into the image view bound
        // there.
        initData();

    }


    private void initResponse() {
        mBalanceTicketResultProcess = (BalanceTicketResultProcess) BalanceTicketResultProcess.getInstance().init(mContext);
        mBalanceTicketResultProcess.setCommandResponseListener(this);
        mVehicleOrderListProcess = VehicleOrderListProcess.getInstance().init(mContext);
        mVehicleOrderListProcess.setCommandResponseListener(this);

    }

    private void sendDataTicketResult() {
        List<OrderNo> orders = new ArrayList<OrderNo>();
        // Wraps each string order number from the intent as the OrderNo bean the result request
        // expects, keeping their order.
        for (String no : mOrderNos) {
            OrderNo orderNo = new OrderNo();
            orderNo.setOrderNo(no);
            orders.add(orderNo);
        }
        RequestBalanceTicketResultCmd mRequestBalanceTicketResultCmd = new RequestBalanceTicketResultCmd(orders);
        data.setDataBean(mRequestBalanceTicketResultCmd);
        mBalanceTicketResultProcess.processOutputCommand(data);

    }

    private void sendDataTicketList() {
        // The list request carries no order numbers, so its reply is not limited to the orders in
        // mOrderNos.
        RequestVehicleOrderListCmd mRequestVehicleOrderListCmd = new RequestVehicleOrderListCmd();
        data.setDataBean(mRequestVehicleOrderListCmd);
        mVehicleOrderListProcess.processOutputCommand(data);

    }

    private void initView() {
        btn_special_line_ticket_confirm = (Button) findViewById(R.id.btn_special_line_ticket_confirm);
        btn_special_line_ticket_pay = (Button) findViewById(R.id.btn_special_line_ticket_pay);
        btn_special_line_ticket_pay_next = (Button) findViewById(R.id.btn_special_line_ticket_pay_next);
        im_special_line_ticket_pay_2dcode = (ImageView) findViewById(R.id.im_special_line_ticket_pay_2dcode);
        tv_special_line_ticket_result = (TextView) findViewById(R.id.tv_special_line_ticket_result);
        tv_special_line_ticket_list = (TextView) findViewById(R.id.tv_special_line_ticket_list);
    }

    private void initListener() {
        btn_special_line_ticket_confirm.setOnClickListener(this);
        btn_special_line_ticket_pay.setOnClickListener(this);
        btn_special_line_ticket_pay_next.setOnClickListener(this);
    }

    private void initData() {
        // Two orders "A1" and "A2" are joined into the payload "orderNo:A1,A2" before encoding.
        mOrderNos = getIntent().getStringArrayListExtra("orderNos");
        Bitmap bm = null;
        // If encoding throws, bm stays null and setImageBitmap(null) leaves the image view empty.
        try {
            bm = Create2DCode("orderNo:" + TextUtils.join(",", mOrderNos));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        im_special_line_ticket_pay_2dcode.setImageBitmap(bm);
    }



    @Override
    public void doSthNext(int position) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_special_line_ticket_pay_next://下一步
                activityUtil.jumpTo(MainHomeActivity.class);
                break;
            case R.id.btn_special_line_ticket_confirm://提交订单
                sendDataTicketResult();
                break;
            case R.id.btn_special_line_ticket_pay://支付
                sendDataTicketList();
                break;
            default:
                break;

        }

    }
    //二维码生成

    public Bitmap Create2DCode(String str) throws WriterException {
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 300, 300);
            // The pixel array is sized from the matrix itself rather than from the 300 requested,
            // so it always matches what the writer returned.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            // Pixels are packed row by row: with width 300, module (5, 2) lands at index 2 * 300 +
            // 5 = 605.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Only set modules are written, as opaque black; every other entry stays
                        // 0, which is fully transparent in ARGB_8888, so the light squares show
                        // whatever is behind the image view.
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the rows are packed with no padding between
            // them.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
    }

    @Override
    public void onCmdResponse(CommandData cmd) {
        super.onCmdResponse(cmd);
        // The dialog is closed before the null checks, so an empty reply still dismisses it.
        dismissTipsDialogs();
        if (cmd == null || cmd.getDataBean() == null) {
            return;
        }
        // Every bean is cast to BaseResponseCmd, and code 1 is taken as success; other codes fall
        // to the failure branch.
        BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
        if (response.getCode() == 1) {

            // Each success reply is routed by both bean type and event code to its own TextView:
            // the payment result goes to the result label and the order list to the list label.
            if (cmd.getDataBean() instanceof ResponseBalanceTicketResultCmd
                    && cmd.getEventCode().equals("boring_person_request_balance_ticket_result")) {
                showTickets(tv_special_line_ticket_result, ((ResponseBalanceTicketResultCmd) cmd.getDataBean()).getMsg());
                return;
            }
            if (cmd.getDataBean() instanceof ResponseVehicleOrderListCmd
                    && cmd.getEventCode().equals("boring_person_request_ticket_order_list")) {
                showTickets(tv_special_line_ticket_list, ((ResponseVehicleOrderListCmd) cmd.getDataBean()).getMsg());
                return;
            }
        } else {
            //异常消息统一回应
            if (cmd.getEventCode().equals("boring_person_request_balance_ticket_result")) {
                mResponseExceptionCmd = (ResponseExceptionCmd) cmd.getDataBean();
                showBuider(mResponseExceptionCmd.getMsg());
            }
            if (cmd.getEventCode().equals("boring_person_request_ticket_order_list")) {
                mResponseExceptionCmd = (ResponseExceptionCmd) cmd.getDataBean();
                showBuider(mResponseExceptionCmd.getMsg());
            }
        }
    }

    //车票逐行显示：订单号、状态、日期班次、起止点、座位数
    private void showTickets(final TextView view, final List<VehicleOrderMsg> tickets) {
        // The text is set inside a Runnable posted to uiHandler rather than directly in the reply
        // callback, so the view is only touched from that handler's thread.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                StringBuilder text = new StringBuilder();
                for (VehicleOrderMsg ticket : tickets) {
                    // Each ticket becomes one line of the form "<orderNo>  <state>  <date> <time>
                    // <start> - <end>  1座", ending in a newline.
                    text.append(ticket.getOrderNo()).append("  ").append(ticket.getOrderState()).append("  ")
                            .append(ticket.getDate()).append(" ").append(ticket.getScheduledTime()).append("  ")
                            .append(ticket.getStartPoint()).append(" - ").append(ticket.getEndPoint()).append("  ")
                            .append(ticket.getCheckedSetsNums()).append("座\n");
                }
                // trim drops the final newline; an empty ticket list clears the view to empty
                // text.
                view.setText(text.toString().trim());
            }
        });
    }
}
