/*
 * Shows the shopping cart, lets the user select rows, change quantities, delete items and go to
 * checkout. Three request processes fetch, delete and edit cart goods; each reports back through
 * onCmdResponse, which posts messages to mHandler so the list, the selection and the total are
 * updated there. The selection lives in the adapter as a list of row positions held as strings,
 * while totalPrice and totalNums are adjusted step by step through calcTotalPrice rather than
 * recomputed. Before a delete or edit request is sent, the target row is stored in currentIndex
 * and the new quantity in modifyNums, and the handler reads both back when the success reply
 * arrives.
 */
package cn.cydevo.activities.goods;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cydevo.adapters.GoodsCartListAdapter;
import cn.cydevo.app.MallContext;
import cn.cydevo.app.MyApplication;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CartGoodsInfo;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.goods.ResponseDeleteGoodsInCartCmd;
import cn.cydevo.bean.in.goods.ResponseEditGoodsInCartCmd;
import cn.cydevo.bean.in.goods.ResponseGoodsListInCartCmd;
import cn.cydevo.bean.out.goods.RequestDeleteGoodsInCartCmd;
import cn.cydevo.bean.out.goods.RequestEditGoodsInCartCmd;
import cn.cydevo.process.DeleteGoodsInCartProcess;
import cn.cydevo.process.EditGoodsInCartProcess;
import cn.cydevo.process.GetGoodsListInCartProcess;
import cn.cydevo.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import xzyd.phone.R;

/**
 * 购物车列表
 */

public class CartGoodsListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One CommandData is shared by every request; each delete or edit replaces its data bean
     * before it is sent, and the list query sends it with whatever bean it currently holds.
     */
    public CommandData data;

    private ImageView btn_go_back;
    private CheckBox cbGoodsSelectAll = null;
    private TextView tvGoodsTotalPrice = null;
    private TextView tvGoodsPay = null;
    private ListView lvGoods = null;
    private ProgressBar mProgressBar = null;
    private GoodsCartListAdapter mAdapter = null;
    /**
     * Row positions in this list are the keys used by the adapter's selection and edit-status
     * lists, so removing an entry means shifting those keys.
     */
    private List<CartGoodsInfo> cartGoodsList = new ArrayList<>();
    private int nums = 0;
    /**
     * Running sum of quantity times unit price over the selected rows, kept up to date only by
     * calls to calcTotalPrice.
     */
    private float totalPrice = 0; // 总金额
    private int totalNums = 0,
            currentIndex = 0, // 商品编辑状态时，选中的index
            modifyNums = 0; // 商品编辑状态时，修改后的商品数量
    private DecimalFormat fnum;

    /**
     * Only the sign matters in modifyGoodsNums, which treats any count above 0 as an increment;
     * calcTotalPrice compares against these exact values.
     */
    private static final int TYPE_ADD = 1, TYPE_SUB = -1;

    /**
     * WHAT_EMPTY matches no case in the handler, so it only hides the progress bar and pushes the
     * list to the adapter again.
     */
    private static final int WHAT_EMPTY = -100, WHAT_QUERY = 1, WHAT_DEL = 2, WHAT_MODIFY = 3; // 查询， 删除， 编辑

    private DeleteGoodsInCartProcess mDeleteGoodsInCartProcess;
    private GetGoodsListInCartProcess getGoodsListInCartProcess;
    private EditGoodsInCartProcess mEditGoodsInCartProcess;

    private final int totalPlayNums = 20; // 最大购买数量限制

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_goods_cart_list);
        data = new CommandData(null);
        fnum = new DecimalFormat("##0.00");
        initView();
        initLisetner();
        // The processes are wired here, before onResume can send the first request.
        initResponse();
    }

    private void initResponse() {
        // Each process is a shared instance that init binds to this activity; registering this
        // activity as listener routes all three replies into onCmdResponse.
        getGoodsListInCartProcess = (GetGoodsListInCartProcess) GetGoodsListInCartProcess.getInstance().init(this);
        getGoodsListInCartProcess.setCommandResponseListener(this);

        mDeleteGoodsInCartProcess = (DeleteGoodsInCartProcess) DeleteGoodsInCartProcess.getInstance().init(this);
        mDeleteGoodsInCartProcess.setCommandResponseListener(this);

        mEditGoodsInCartProcess = (EditGoodsInCartProcess) EditGoodsInCartProcess.getInstance().init(this);
        mEditGoodsInCartProcess.setCommandResponseListener(this);
    }


    /**
     * 请求获取购物车数据
     */
    private void sendDataGetGoodsListInCart() {
        mProgressBar.setVisibility(View.VISIBLE);
        // No bean is set for the query, so it goes out with the bean left by the previous delete
        // or edit, or null on the first call.
        getGoodsListInCartProcess.processOutputCommand(data);

    }

    /**
     * 请求删除购物车中的商品
     */
    private void sendDataDeleteGoodsListInCart(String goodsCartI) {
        mProgressBar.setVisibility(View.VISIBLE);
        RequestDeleteGoodsInCartCmd mRequestDeleteGoodsInCartCmd = new RequestDeleteGoodsInCartCmd(goodsCartI);
        // The bean is set on the shared CommandData just before sending; the reply is matched by
        // event code, not by this object.
        data.setDataBean(mRequestDeleteGoodsInCartCmd);
        mDeleteGoodsInCartProcess.processOutputCommand(data);
    }

    /**
     * 修改购物车中商品的数量，数量不大于0时询问是否删除
     */
    private synchronized void sendDataEditGoodsListInCart(String colorSpecificationId, final String goodsCartId, int goodsNums) {

        // A quantity of 0 is not sent as an edit; it becomes a delete, but only after the user
        // confirms.
        if (goodsNums > 0) {
            mProgressBar.setVisibility(View.VISIBLE);
            RequestEditGoodsInCartCmd mRequestEditGoodsInCartCmd = new RequestEditGoodsInCartCmd(colorSpecificationId,
                    goodsCartId, goodsNums);
            data.setDataBean(mRequestEditGoodsInCartCmd);
            mEditGoodsInCartProcess.processOutputCommand(data);
        } else {

            // currentIndex was already set by modifyGoodsNums, so a confirmed delete removes the
            // right row when WHAT_DEL arrives.
            showBud(goodsCartId);
        }
    }

    private void showBud(final String goodsCartId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle("提示");
        builder.setMessage("您想删掉这件商品吗？");
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                sendDataDeleteGoodsListInCart(goodsCartId);
            }
        });
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        builder.show();
    }

    private void initView() {
        cbGoodsSelectAll = (CheckBox) findViewById(R.id.cb_goods_select_all);
        tvGoodsTotalPrice = (TextView) findViewById(R.id.tv_goods_total_price);
        tvGoodsPay = (TextView) findViewById(R.id.tv_goods_pay);
        btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
        lvGoods = (ListView) findViewById(R.id.lv_goods);
        mProgressBar = (ProgressBar) findViewById(R.id.my_progress);
        // The adapter starts with no list and gets this activity as click listener, which is why
        // onClick handles row controls such as cb_goods_select and tv_goods_del.
        lvGoods.setAdapter(mAdapter = new GoodsCartListAdapter(this, null, this));
    }

    private void initLisetner() {
        tvGoodsPay.setOnClickListener(this);
        cbGoodsSelectAll.setOnClickListener(this);
        btn_go_back.setOnClickListener(this);
    }

    private void initData() {
        // With no successful login, no request is sent and the list keeps whatever it already
        // shows.
        if (MyApplication.isLoginSuccess) {
            sendDataGetGoodsListInCart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any progress left from an earlier request, then sets the pay button to grey when
        // nothing is selected and orange otherwise.
        mProgressBar.setVisibility(View.GONE);
        if (totalNums < 1) {
            tvGoodsPay.setBackgroundColor(Color.rgb(187, 187, 187));
        } else {
            tvGoodsPay.setBackgroundColor(Color.rgb(255, 85, 34));
        }
        // Runs on every resume, so the cart is fetched again each time the screen comes back to
        // the front.
        initData();
    }

    @Override
    public void onCmdResponse(CommandData cmd) {
        super.onCmdResponse(cmd);
        // Messages run in the order they were sent, so this first refresh hides the progress bar
        // before any result is applied.
        mHandler.sendEmptyMessage(WHAT_EMPTY);
        if (cmd != null && cmd.getDataBean() != null) {
            BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
            // The event code picks the branch; only a response code of 1 leads on, and any other
            // code only refreshes the view.
            if (response.getCode() == 1 && cmd.getEventCode().equals(
                    "boring_person_request_goods_list_in_cart") && cmd.getDataBean() != null) {
                ResponseGoodsListInCartCmd responseCmd = (ResponseGoodsListInCartCmd) cmd.getDataBean();
                if (responseCmd.getCode() == 1) {

                    List<CartGoodsInfo> list = responseCmd.getMsg();
                    cartGoodsList.clear();
                    // The list object is kept and refilled rather than replaced, because the
                    // adapter may hold this same object.
                    cartGoodsList.addAll(list);

                    // The list is refilled here, but the adapter only receives it when the handler
                    // runs.
                    mHandler.sendEmptyMessage(WHAT_QUERY);
                }
            }

            if (response.getCode() == 1
                    && cmd.getEventCode().equals("boring_person_request_delete_goods_in_cart")
                    && cmd.getDataBean() != null) {
                ResponseDeleteGoodsInCartCmd mResponseDeleteGoodsInCartCmd = (ResponseDeleteGoodsInCartCmd) cmd
                        .getDataBean();
                if (mResponseDeleteGoodsInCartCmd.getCode() == 1) {

                    mResponseDeleteGoodsInCartCmd.getMsg();

                    // Only a signal is sent; the handler removes the row at currentIndex, which
                    // was stored when the delete was requested.
                    mHandler.sendEmptyMessage(WHAT_DEL);
                }
            }

            if (response.getCode() == 1
                    && cmd.getEventCode().equals("boring_person_request_edit_goods_in_cart")
                    && cmd.getDataBean() != null) {
                ResponseEditGoodsInCartCmd mResponseEditGoodsInCartCmd = (ResponseEditGoodsInCartCmd) cmd.getDataBean();
                if (mResponseEditGoodsInCartCmd.getCode() == 1) {

                    mResponseEditGoodsInCartCmd.getMsg();
                    // The handler writes modifyNums into the row at currentIndex, so the local
                    // quantity changes only after the server accepts it.
                    mHandler.sendEmptyMessage(WHAT_MODIFY);
                }
            }
            // This last refresh is queued after any result message, so the list is pushed to the
            // adapter once more after the update.
            mHandler.sendEmptyMessage(WHAT_EMPTY);
        } else {
            mHandler.sendEmptyMessage(WHAT_EMPTY);
        }

    }

    @Override
    public void doSthNext(int position) {

    }

    @Override
    public void onNetWorkNotAvailable() {

    }

    /**
     * Created without a looper argument, so messages run on the thread that built the activity;
     * every message first hides the progress bar and ends by pushing cartGoodsList to the adapter.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            mProgressBar.setVisibility(View.GONE);
            switch (msg.what) {
                case WHAT_DEL:

                    // A selected row being deleted takes its line total out of the price, leaves
                    // both adapter lists, and lowers the selected count by one.
                    if (mAdapter != null && mAdapter.getIndexList().contains(currentIndex + "")) {
                        int nums = cartGoodsList.get(currentIndex).getGoodsNums();
                        float price = Float.parseFloat(cartGoodsList.get(currentIndex).getPrice().trim());
                        calcTotalPrice(TYPE_SUB, nums * price);
                        mAdapter.removeIndexToList(currentIndex + "");
                        mAdapter.removeIndexToStatusList(currentIndex + "");
                        totalNums--;
                        tvGoodsPay.setText("结算(" + totalNums + ")"); // 设置结算按钮
                        if (totalNums < 1) {
                            tvGoodsPay.setBackgroundColor(Color.rgb(187, 187, 187));
                        } else {
                            tvGoodsPay.setBackgroundColor(Color.rgb(255, 85, 34));
                        }
                    }

                    // After the row goes, selection keys above it move down one so they still
                    // point at the same goods; with "1" and "3" selected and row 2 deleted, "3"
                    // becomes "2".
                    if (cartGoodsList != null && cartGoodsList.size() > 0) {
                        cartGoodsList.remove(currentIndex);
                        for (int i = 0; i < mAdapter.getIndexList().size(); i++) {
                            int selected = Integer.parseInt(mAdapter.getIndexList().get(i));
                            if (selected > currentIndex) {
                                mAdapter.getIndexList().set(i, (selected - 1) + "");
                            }
                        }

                    }
                    break;
                case WHAT_MODIFY:
                    // Each edit moves the quantity by one, so a selected row changes the total by
                    // one unit price; with a price of "12.50" and a change from 3 to 4, the total
                    // rises by 12.50.
                    CartGoodsInfo cartGoodsInfo = cartGoodsList.get(currentIndex);
                    if (mAdapter.getIndexList().contains(String.valueOf(currentIndex))) {
                        if (cartGoodsInfo.getGoodsNums() > modifyNums) {
                            calcTotalPrice(TYPE_SUB, Float.parseFloat(cartGoodsInfo.getPrice().trim()));

                        } else {
                            calcTotalPrice(TYPE_ADD, Float.parseFloat(cartGoodsInfo.getPrice().trim()));
                        }
                    }

                    cartGoodsList.get(currentIndex).setGoodsNums(modifyNums);

                    break;

            }

            mAdapter.setCartGoodsList(cartGoodsList);
            mAdapter.notifyDataSetChanged();
            super.handleMessage(msg);

        }
    };

    @Override
    public void onClick(View v) {
        String index = "";
        TextView tvAction;
        CartGoodsInfo cartGoodsInfo;

        switch (v.getId()) {
            case R.id.btn_go_back:
                finish();
                break;
            case R.id.cb_goods_select_all: // 全选按钮
                if (cbGoodsSelectAll.isChecked()) { // 全选

                    // Rebuilds the total from nothing; rows of 2 × 10.00 and 1 × 5.50 give 25.50
                    // and a count of 2.
                    totalPrice = 0;
                    float tempTotalPrice = 0;
                    for (int i = 0; i < cartGoodsList.size(); i++) {
                        mAdapter.addIndexToList(i + "");

                        cartGoodsInfo = cartGoodsList.get(i);
                        float price = Float.parseFloat(cartGoodsInfo.getPrice().trim());
                        int nums = cartGoodsInfo.getGoodsNums();
                        tempTotalPrice += nums * price; // 计算出总价
                    }

                    calcTotalPrice(TYPE_ADD, tempTotalPrice);
                    totalNums = cartGoodsList.size();

                } else { // 不全选

                    mAdapter.getIndexList().clear();

                    // Subtracting the total from itself brings it to 0 and refreshes the label.
                    calcTotalPrice(TYPE_SUB, totalPrice);
                    totalNums = 0;
                }

                tvGoodsPay.setText("结算(" + totalNums + ")"); // 设置结算按钮

                if (totalNums < 1) {
                    tvGoodsPay.setBackgroundColor(Color.rgb(187, 187, 187));
                } else {
                    tvGoodsPay.setBackgroundColor(Color.rgb(255, 85, 34));
                }

                mAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_goods_pay:
                // 跳转到结算页面
                if (totalNums > 0) {
                    if (cbGoodsSelectAll.isChecked()) {
                        MallContext.getInstance().toOrderGoods.clear();

                        // Select-all hands over a copy of every item in the cart list.
                        MallContext.getInstance().toOrderGoods.addAll(cartGoodsList);

                    } else {
                        MallContext.getInstance().toOrderGoods.clear();

                        // Walks the selection in the order the rows were picked, not in list
                        // order.
                        for (int i = 0; i < mAdapter.getIndexList().size(); i++) {
                            index = mAdapter.getIndexList().get(i);
                            MallContext.getInstance().toOrderGoods.add(cartGoodsList.get(Integer.parseInt(index)));
                        }
                    }

                    activityUtil.jumpTo(GoodsPayMoneyActivity.class);
                }
                break;

            case R.id.cb_goods_select: // 商品CheckBox
                // The tag holds the row position as text; it is also the key stored in the
                // adapter's selection list.
                index = v.getTag().toString();
                cartGoodsInfo = null;

                // A tag beyond the list leaves cartGoodsInfo null, so the price is not changed but
                // the count still moves.
                if (cartGoodsList != null && cartGoodsList.size() > Integer.parseInt(index)) {
                    cartGoodsInfo = cartGoodsList.get(Integer.parseInt(index));
                }

                if (mAdapter.getIndexList() != null && mAdapter.getIndexList().contains(index)) { // 删除Item
                    mAdapter.removeIndexToList(index);

                    if (cartGoodsInfo != null) {
                        float price = Float.parseFloat(cartGoodsInfo.getPrice().trim());
                        calcTotalPrice(TYPE_SUB, cartGoodsInfo.getGoodsNums() * price);
                    }

                    totalNums--;
                    tvGoodsPay.setText("结算(" + totalNums + ")"); // 设置结算按钮
                    // Deselecting any one row unchecks select-all; selecting the last missing row
                    // checks it again further down.
                    cbGoodsSelectAll.setChecked(false);
                } else {
                    mAdapter.addIndexToList(index); // 添加Item

                    if (cartGoodsInfo != null) {
                        float price = Float.parseFloat(cartGoodsInfo.getPrice().trim());
                        calcTotalPrice(TYPE_ADD, cartGoodsInfo.getGoodsNums() * price);
                    }

                    totalNums++;
                    tvGoodsPay.setText("结算(" + totalNums + ")"); // 设置结算按钮

                    if (mAdapter.getIndexList().size() == cartGoodsList.size()) {
                        cbGoodsSelectAll.setChecked(true);
                    }
                }

                if (totalNums < 1) {
                    tvGoodsPay.setBackgroundColor(Color.rgb(187, 187, 187));
                } else {
                    tvGoodsPay.setBackgroundColor(Color.rgb(255, 85, 34));
                }

                mAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_goods_action:
                index = v.getTag().toString();
                tvAction = (TextView) v;
                String tvName = tvAction.getText().toString();

                // The button's own label, 编辑, decides the direction: it puts the row into edit
                // mode, any other label takes it out.
                if ("编辑".equals(tvName)) {
                    mAdapter.addIndexToStatusList(index);
                } else {
                    mAdapter.removeIndexToStatusList(index);
                }

                mAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_goods_del:

                // Stored for the WHAT_DEL handler, which reads it when the delete reply arrives;
                // this path asks for no confirmation.
                currentIndex = Integer.parseInt(v.getTag().toString());

                if (currentIndex >= 0 && cartGoodsList != null && cartGoodsList.size() > currentIndex) {
                    cartGoodsInfo = cartGoodsList.get(currentIndex);
                    sendDataDeleteGoodsListInCart(cartGoodsInfo.getGoodsCartId());
                }
                break;

            case R.id.img_subtraction:

                modifyGoodsNums(v, TYPE_SUB);
                break;

            case R.id.img_addition:
                modifyGoodsNums(v, TYPE_ADD);
                break;

            default:
                break;
        }
    }

    /**
     * @param type      int :加 or 减
     * @param calcPrice float :要加或减的金额
     */
    public void calcTotalPrice(int type, float calcPrice) {

        // Any type other than TYPE_SUB or TYPE_ADD leaves the total as it is, but the label is
        // still redrawn.
        if (type == TYPE_SUB) {
            totalPrice -= calcPrice;
        } else if (type == TYPE_ADD) {
            totalPrice += calcPrice;
        }
        // The "##0.00" pattern always shows two decimals and at least one integer digit, so 25.5
        // shows as 25.50 and 0.5 as 0.50.
        tvGoodsTotalPrice.setText("" + fnum.format(totalPrice));
    }

    /**
     * @param v        View :当前操作的View
     * @param count    int :判定是加或是减
     */
    public void modifyGoodsNums(View v, int count) {

        // A visible progress bar means a request is still running; clicks are ignored then, so
        // currentIndex and modifyNums are not overwritten before the reply.
        if (mProgressBar.getVisibility() != View.VISIBLE) {
            currentIndex = Integer.parseInt(v.getTag().toString());
            if (cartGoodsList != null && cartGoodsList.size() > currentIndex) {
                CartGoodsInfo cartGoodsInfo = cartGoodsList.get(currentIndex);
                if (count > 0) {
                    // An increment from a quantity of exactly 20 is refused with a toast and no
                    // request is sent.
                    if(cartGoodsInfo.getGoodsNums()==20) {
                        ToastUtils.show(this, "商品单次最大购买数不能超过20个");
                        return;
                    }
                    modifyNums = cartGoodsInfo.getGoodsNums() + 1;
                } else {
                    modifyNums = cartGoodsInfo.getGoodsNums() - 1;
                }

                // A decrement from 1 gives 0, which sendDataEditGoodsListInCart turns into the
                // delete confirmation; the value sent is never below 0.
                if (modifyNums <= 0) { // 如果相减到0，则询问是否删除商品
                    modifyNums = 0;
                }
                sendDataEditGoodsListInCart(cartGoodsInfo.getColorSpecificationId(), cartGoodsInfo.getGoodsCartId(),
                        modifyNums);
            }
        }

    }

}
