/*
 * Runs the enterprise recharge screen: the user types an amount, picks one payment box and taps
 * recharge. `onClick` stamps the time and calls `gotoRecharge`, which builds a `RechargeMessage`
 * JSON body and starts `ChargeJavaTask`. The task posts that body to the server in the background.
 * On a success code it builds a payment URL for the checked box, and `webviewPay` hides the form
 * and loads that URL in the embedded `WebView`. The fields `money`, `xzydChargeId` and
 * `strChargeNotice` are set before the task starts and read again when it finishes, so all three
 * must stay unchanged while a request is in flight.
 */
package cn.cydevo.activities.enterprise;

import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.RechargeMessage;
import cn.cydevo.bean.data.ReturnMessage;
import cn.cydevo.utils.Base64;
import cn.cydevo.utils.GsonUtils;
import cn.cydevo.utils.HttpUtils;
import cn.cydevo.utils.IdGenerationTool;
import cn.cydevo.utils.MD5;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.ToastUtils;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import xzyd.phone.R;

/**
 * 类 名：EnterpriceRechargeActivity 
 */
public class EnterpriceRechargeActivity extends BaseActivity implements View.OnClickListener {


    private ProgressBar pb_recharge;
    private ImageView btn_go_back;
    /**
     * The three boxes behave as one exclusive choice through `OnCheckBoxListener`; only the
     * yinlian and alipay boxes lead to a payment URL further down.
     */
    private CheckBox cb_recharge_activity_alipay,cb_recharge_activity_weixin,cb_recharge_activity_yinlian;
    private Button btn_torecharge;
    private EditText et_recharge_money;
    private RelativeLayout rl_recharge_all;
    private WebView wb_recharge;
    /**
     * `money` is the trimmed amount as typed, with at most two decimals. `dataCharge` is the JSON
     * request body sent by the task. `strChargeNotice` is the 14-digit click timestamp that is
     * later sent as `businessTime`.
     */
    private String money,dataCharge, strChargeNotice;
    private ChargeJavaTask mChargeJavaTask;
    /**
     * The same order id goes into the server request and into the payment URL, which ties the two
     * together.
     */
    private String xzydChargeId;
    private JSONObject jsonChargeRong;
    /**
     * Used for the bytes that are Base64-encoded and for URL decoding, so both sides see the same
     * UTF-8 text.
     */
    public static final String ENCODING = "UTF-8";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ep_recharge_ing);
        initView();
        initListener();
    }
    private void initView() {
        btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
        rl_recharge_all = (RelativeLayout) findViewById(R.id.rl_recharge_all);
        cb_recharge_activity_alipay = (CheckBox) findViewById(R.id.cb_recharge_activity_alipay);
        cb_recharge_activity_weixin = (CheckBox) findViewById(R.id.cb_recharge_activity_weixin);
        cb_recharge_activity_yinlian = (CheckBox) findViewById(R.id.cb_recharge_activity_yinlian);
        et_recharge_money = (EditText) findViewById(R.id.et_recharge_money);
        btn_torecharge = (Button) findViewById(R.id.btn_torecharge);
        pb_recharge = (ProgressBar) findViewById(R.id.pb_recharge);
        wb_recharge = (WebView) findViewById(R.id.wb_recharge);
    }

    private void initListener() {
        cb_recharge_activity_alipay.setOnClickListener(new OnCheckBoxListener());
        cb_recharge_activity_weixin.setOnClickListener(new OnCheckBoxListener());
        cb_recharge_activity_yinlian.setOnClickListener(new OnCheckBoxListener());
        btn_torecharge.setOnClickListener(this);
        btn_go_back.setOnClickListener(this);
        et_recharge_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two digits after the point. For "1.234", the length 5 minus 1
                // minus the index 1 gives 3, which is more than 2, so the text is cut to "1.23"
                // and the cursor moves to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        et_recharge_money.setText(s);
                        et_recharge_money.setSelection(s.length());
                    }
                }

                // A lone "." becomes "0." with the cursor after the point. Calling `setText` runs
                // this watcher again, which ends once the text passes every check.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_recharge_money.setText(s);
                    et_recharge_money.setSelection(2);
                }

                // A leading zero may only be followed by a point. "05" is reset to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_recharge_money.setText(s.subSequence(0, 1));
                        et_recharge_money.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_back:
                finish();
                break;
            case R.id.btn_torecharge:
                // An empty amount only shows a field error and sends nothing.
                money = et_recharge_money.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    et_recharge_money.setError("充值金额不能为空");
                } else {
                    // The pattern gives a 14-digit local timestamp. It is taken per click, so each
                    // attempt gets its own `businessTime`.
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date date = new Date();
                    strChargeNotice = df.format(date);
                    gotoRecharge();
                }
                break;

            default:
                break;
        }
    }

    private void gotoRecharge() {
        // Recharge needs a loaded user with a driving licence set. Otherwise a dialog explains
        // which check failed and no request is made.
        if (application.getUserInfo() != null) {
            if (application.getUserInfo().getDrivingLicense() != null) {
                // The order id is derived from the user's equipment id. It is kept in a field
                // because `onPostExecute` reuses it for the payment URL.
                xzydChargeId = IdGenerationTool.gengenerationChargeId(application
                        .getUserInfo().getEquipmentId()); // IdGenerationTool生成订单编号

                MLog.d("xzydChargeId = " + xzydChargeId);
                // 服务器数据
                jsonChargeRong = new JSONObject();
                try {
                    RechargeMessage mRechargeMessage = new RechargeMessage();
                    mRechargeMessage.setId(application.enterpriseInfo.getEnterpriseId());
                    mRechargeMessage.setCharge_id(xzydChargeId);// 充值流水号
                    // 金额，以分为单位
                    mRechargeMessage.setMny("" + new BigDecimal(money).movePointRight(2).setScale(0, RoundingMode.HALF_UP).doubleValue());
                    mRechargeMessage.setPhone(application.getUserInfo()
                            .getEquipmentId()); // 手机号
                    mRechargeMessage.setCharge_type("C");   // 充值类型固定为C
                    // If neither the yinlian nor the alipay box is checked, `pay_mode` is left
                    // unset.
                    if (cb_recharge_activity_yinlian.isChecked()) {
                        mRechargeMessage.setPay_mode("U"); // 银联:U;支付宝:A
                    } else if (cb_recharge_activity_alipay.isChecked()) {
                        mRechargeMessage.setPay_mode("A");
                    }
                    dataCharge = new Gson().toJson(mRechargeMessage);
                    MLog.d("---------dataCharge---------------------->"
                            + dataCharge.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An older task is cancelled with interrupt before a new one starts. `AsyncTask`
                // then calls `onCancelled` instead of `onPostExecute`, so a stale reply cannot
                // open a second payment page.
                if (mChargeJavaTask != null) {
                    mChargeJavaTask.cancel(true);
                    mChargeJavaTask = null;
                }
                mChargeJavaTask = new ChargeJavaTask();
                mChargeJavaTask.execute();
            } else {
                showBuider("该会员还未审核通过");
            }
        } else {
            showBuider("输入的手机号/身份证号不是会员");
        }

    }

    /**
     * Sends the prepared `dataCharge` off the UI thread, then on the UI thread turns the reply
     * into a payment URL for the checked box.
     */
    private class ChargeJavaTask extends AsyncTask<Void, Void, Void> {
        private ReturnMessage mReturnMessage;
        private String base64Data;
        private String sign;
        private String alipayurl;
        private JSONObject jsonChargeNotice;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showTipsDialogs("提示", "充值信息查询中");
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Any network or parse failure is caught and leaves `mReturnMessage` null, which
                // `onPostExecute` reports as no reply.
                String mReChargeInfo = HttpUtils.httpPostString(
                        "enterprise_notice_clearing.capi", dataCharge);
                mReturnMessage = GsonUtils.getSingleBean(mReChargeInfo,
                        ReturnMessage.class);
                MLog.e("mReturnMessage = " + mReturnMessage.getMsg());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissTipsDialogs();
            if (mReturnMessage != null) {
                if (cb_recharge_activity_yinlian.isChecked()) {
                    int code = mReturnMessage.getCode();
                    String msg = mReturnMessage.getMsg();
                    // Only code 1 moves on to payment; any other code shows the server's message
                    // and stops.
                    if (code != 1) {
                        ToastUtils.show(EnterpriceRechargeActivity.this,msg);
                        return;
                    } else {
                        try {
                            jsonChargeNotice = new JSONObject();
                            jsonChargeNotice.put("partnerId", "PARTNER_ID_PLACEHOLDER");
                            jsonChargeNotice.put("txnType", "01");
                            jsonChargeNotice.put("orderId", xzydChargeId);
                            // Uses the same rounding as the request body but as a long, so
                            // "12.345" is sent as 1235.
                            jsonChargeNotice.put("payAmount", new BigDecimal(money).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue());
                            jsonChargeNotice.put("goodsName", "DEMO");
                            jsonChargeNotice.put("businessTime", strChargeNotice);
                            jsonChargeNotice.put("frontUrl", "http://203.0.113.58/member/member");
                            jsonChargeNotice.put("backUrl", "http://203.0.113.58:6100/app/unionpayCallback.do");
                            jsonChargeNotice.put("signMethod","02");
                            // The JSON is Base64-encoded as UTF-8 bytes, and the sign is the MD5
                            // of that Base64 text followed by a fixed suffix. Both values are
                            // appended as query parameters.
                            base64Data = Base64.encode(jsonChargeNotice.toString().getBytes(ENCODING));
                            sign = MD5.toMD5(base64Data + "SIGN_KEY_PLACEHOLDER");
                            alipayurl = "http://gw.masget.com/masgetpay/acp.do?data=" + base64Data + "&sign=" + sign;
                            MLog.e("alipayurl = " + alipayurl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (cb_recharge_activity_alipay.isChecked()) {
                    int code = mReturnMessage.getCode();
                    String msg = mReturnMessage.getMsg();
                    if (code != 1) {
                        ToastUtils.show(mContext,msg);
                        return;
                    } else {
                        try {
                            // The URL carries the order id and the raw typed amount. The amount
                            // holds only digits and a point, so decoding leaves it unchanged.
                            alipayurl = URLDecoder
                                    .decode("http://203.0.113.58/strip/alipay/wap/alipayapi.jsp?user_recharge_id="
                                                    + xzydChargeId
                                                    + "&user_recharge_subject=示例汽车会员充值&user_recharge_fee="
                                                    + money, ENCODING);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        MLog.e("alipayurl = " + alipayurl);
                    }
                }
                // Loads whichever URL the checked box produced.
                webviewPay(alipayurl);
            } else {
                showBuider("服务器没有返回信息");
            }
        }
    }

    /**
     * Swaps the form for the `WebView` and loads the payment page, with a progress bar that
     * follows page loading.
     */
    public void webviewPay(String alipayurl) {
        rl_recharge_all.setVisibility(View.GONE);
        pb_recharge.setVisibility(View.VISIBLE);
        wb_recharge.setVisibility(View.VISIBLE);
        // Clears cache and history and turns off the app cache, so an earlier payment page is not
        // shown again.
        wb_recharge.clearCache(true);
        wb_recharge.clearHistory();
        wb_recharge.getSettings().setAppCacheEnabled(false);
        wb_recharge.setWebChromeClient(new WebChromeClient() {
              @Override
              public void onProgressChanged(WebView view, int newProgress) {
                 // At 100 the bar is hidden. Any lower value shows it again and updates it,
                 // because a redirect restarts progress.
                 if (newProgress == 100) {
                  pb_recharge.setVisibility(View.GONE);
                 } else {
                  if (pb_recharge.getVisibility() == View.GONE)
                   pb_recharge.setVisibility(View.VISIBLE);
                  pb_recharge.setProgress(newProgress);
                 }
                 super.onProgressChanged(view, newProgress);
              }
        });
        wb_recharge.getSettings().setJavaScriptEnabled(true); 
        // Loads an empty page first, so the previous contents are cleared before the new URL
        // loads.
        wb_recharge.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        wb_recharge.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) { 
                // Any certificate error stops the load without asking the user.
                handler.cancel(); // 证书无效时中止加载
            }  
        });
        wb_recharge.loadUrl(alipayurl);
     }

    /**
     * Works like a radio group. A `CheckBox` toggles itself before this listener runs, so clicking
     * the only checked box unchecks it, and the else branch checks it again; a box therefore
     * cannot be cleared by clicking it.
     */
    private class OnCheckBoxListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.cb_recharge_activity_alipay:
                // The empty branch covers a click that already left this box as the only checked
                // one, for example the first pick when none was checked.
                if (cb_recharge_activity_alipay.isChecked() && !cb_recharge_activity_weixin.isChecked() && !cb_recharge_activity_yinlian.isChecked()) {
                } else {
                    cb_recharge_activity_alipay.setChecked(true);
                    cb_recharge_activity_weixin.setChecked(false);
                    cb_recharge_activity_yinlian.setChecked(false);
                }
                break;
            case R.id.cb_recharge_activity_weixin:
                if (!cb_recharge_activity_alipay.isChecked() && cb_recharge_activity_weixin.isChecked() && !cb_recharge_activity_yinlian.isChecked()) {
                } else {
                    cb_recharge_activity_alipay.setChecked(false);
                    cb_recharge_activity_weixin.setChecked(true);
                    cb_recharge_activity_yinlian.setChecked(false);
                }
                break;
            case R.id.cb_recharge_activity_yinlian:
                if (!cb_recharge_activity_alipay.isChecked() && !cb_recharge_activity_weixin.isChecked() && cb_recharge_activity_yinlian.isChecked()) {
                } else {
                    cb_recharge_activity_alipay.setChecked(false);
                    cb_recharge_activity_weixin.setChecked(false);
                    cb_recharge_activity_yinlian.setChecked(true);
                }
                break;
            default:
                break;
            }
        }
    }
}
