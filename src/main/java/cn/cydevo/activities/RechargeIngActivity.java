/*
 * Screen where a logged-in member types an amount, picks one payment box and is then shown a
 * payment page inside an embedded WebView. A click on the recharge button checks login, refund
 * status and amount, and stamps the time. gotoRecharge then serializes a recharge record into
 * dataCharge and starts ChargeJavaTask, which posts it off the UI thread. If the server answers
 * with code 1, onPostExecute builds a payment URL for the checked box, and webviewPay swaps the
 * form for the WebView. The fields money, strChargeNotice, xzydChargeId and dataCharge are all
 * written on the UI thread before the task starts, and the task reads them.
 */
package cn.cydevo.activities;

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

import cn.cydevo.configure.Configure;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.RechargeMessage;
import cn.cydevo.bean.data.ReturnMessage;
import cn.cydevo.utils.Base64;
import cn.cydevo.utils.GsonUtils;
import cn.cydevo.utils.HttpUtils;
import cn.cydevo.utils.IdGenerationTool;
import cn.cydevo.utils.MD5;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.NetworkUtil;
import cn.cydevo.utils.ToastUtils;
import cn.cydevo.utils.tenpay.RequestHandler;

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
 * Recharge
 */
public class RechargeIngActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * JSON form of the RechargeMessage built in gotoRecharge; ChargeJavaTask posts it as the
	 * request body.
	 */
	private String dataCharge;

	private RelativeLayout rl_recharge_all;
	private EditText et_recharge_money;
	/**
	 * Charge id generated per recharge attempt from the phone id; reused as the order number in
	 * every payment URL.
	 */
	private String xzydChargeId;
	private ImageView btn_go_back;
	private Button btn_torecharge;
	private CheckBox cb_recharge_activity_alipay;
	private CheckBox cb_recharge_activity_weixin;
	private CheckBox cb_recharge_activity_yinlian;
	private CheckBox cb_recharge_activity_caifutong;
	private JSONObject jsonChargeRong;
	/**
	 * Trimmed amount text captured at click time; later parsed by BigDecimal or Float, so it must
	 * be a plain decimal number.
	 */
	private String money;
	// 充值交易时间
	private String strChargeNotice;
	/**
	 * Read once in initData, so a status change while this screen is open is not seen; "1" blocks
	 * recharging.
	 */
	private String accout_status;
	public static final String ENCODING = "UTF-8";
	private ChargeJavaTask mChargeJavaTask;
	private ProgressBar pb_recharge;
	private WebView wb_recharge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_ing);

		// 加载布局中的视图
		initView();

		// 初始化监听事件
		initListener();

		// 初始化数据
		initData();
	}

	private void initView() {
		rl_recharge_all = (RelativeLayout) findViewById(R.id.rl_recharge_all);
		cb_recharge_activity_alipay = (CheckBox) findViewById(R.id.cb_recharge_activity_alipay);
		cb_recharge_activity_weixin = (CheckBox) findViewById(R.id.cb_recharge_activity_weixin);
		cb_recharge_activity_yinlian = (CheckBox) findViewById(R.id.cb_recharge_activity_yinlian);
		cb_recharge_activity_caifutong = (CheckBox) findViewById(R.id.cb_recharge_activity_caifutong);
		et_recharge_money = (EditText) findViewById(R.id.et_recharge_money);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		btn_torecharge = (Button) findViewById(R.id.btn_torecharge);
		pb_recharge = (ProgressBar) findViewById(R.id.pb_recharge);
		wb_recharge = (WebView) findViewById(R.id.wb_recharge);
	}

	/**
	 * 设置监听事件
	 */
	private void initListener() {
		cb_recharge_activity_alipay.setOnClickListener(new OnCheckBoxListener());
		cb_recharge_activity_weixin.setOnClickListener(new OnCheckBoxListener());
		cb_recharge_activity_yinlian.setOnClickListener(new OnCheckBoxListener());
		cb_recharge_activity_caifutong.setOnClickListener(new OnCheckBoxListener());
		btn_torecharge.setOnClickListener(this);
		btn_go_back.setOnClickListener(this);

		// EditText监听器
		et_recharge_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				/**
				 * 小数点后面超过两位时截取为两位
				 */
				if (s.toString().contains(".")) {
					// Characters after the point, e.g. "12.345": length 6, index 2, so 6-1-2 = 3 >
					// 2, cut to subSequence(0, 5) = "12.34". setText re-enters this listener, but
					// the shortened text passes unchanged.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						et_recharge_money.setText(s);
						et_recharge_money.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." with the cursor after the point.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					et_recharge_money.setText(s);
					et_recharge_money.setSelection(2);
				}
				// A leading zero may only be followed by a point: "05" has "5" at index 1, so the
				// text is reset to "0"; "0.5" is left alone.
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

	private void initData() {
		// 判断用户是否申请退款
		accout_status = application.getUserInfo().getMoneyStatus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_go_back:
				finish();
				break;
			case R.id.btn_torecharge:
				// 判断用户是否已经登录
				if (application.getUserInfo().getEquipmentId() != null) {
					// 判断用户是否申请退款
					if (accout_status != null) {
						// 申请退款后不能执行充值操作
						if (accout_status.equals("1")) {
							showBuider("您已申请退款，暂时无法充值！");
						} else {
							// Only emptiness is checked here; the text watcher keeps at most two
							// decimals, so the amount converts exactly to whole cents.
							money = et_recharge_money.getText().toString().trim();
							if (TextUtils.isEmpty(money)) {
								et_recharge_money.setError("充值金额不能为空");
								return;
							}
							// 获取充值交易的时间
							SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
							Date date = new Date();
							strChargeNotice = df.format(date);

							gotoRecharge();
						}
					} else {
						showBuider("请检查您的会员状态！");
					}
				} else {
					// A null phone id is treated as not logged in.
					activityUtil.jumpTo(LoginActivity.class);
				}
				break;
		}
	}

	public void webviewPay(String alipayurl) {
		// Hides the whole form and shows the progress bar and WebView in its place; nothing here
		// restores the form.
		rl_recharge_all.setVisibility(View.GONE);  
		pb_recharge.setVisibility(View.VISIBLE);  
		wb_recharge.setVisibility(View.VISIBLE);      
		//清除缓存
		wb_recharge.clearCache(true);
        wb_recharge.clearHistory();   
        wb_recharge.getSettings().setAppCacheEnabled(false);   
        wb_recharge.setWebChromeClient(new WebChromeClient(){  
            @Override  
            public void onProgressChanged(WebView view, int newProgress) {  
                // The bar hides at 100 and reappears for the next page if loading starts again.
                if (newProgress == 100) {  
                    //网页加载完成  
                    pb_recharge.setVisibility(View.GONE);
                } else {  
                    //加载中  
                    if (View.GONE == pb_recharge.getVisibility()) {  
                        pb_recharge.setVisibility(View.VISIBLE);  
                    }  
                    pb_recharge.setProgress(newProgress);  
                }  
                super.onProgressChanged(view, newProgress);  
            }  
        });
        wb_recharge.getSettings().setJavaScriptEnabled(true);      
        // Loads an empty page first so the view is blank until the payment URL arrives.
        wb_recharge.loadDataWithBaseURL(null,"","text/html","utf-8",null);  
        wb_recharge.setWebViewClient(new WebViewClient() {  
            @Override  
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {  
                //拒绝无效证书  
                handler.cancel();  
            };  
        });
        wb_recharge.loadUrl(alipayurl);
	}

	/** 生成充值Id并发起充值 */
	private void gotoRecharge() {
		if (application.getUserInfo() != null) {
			// 判断用户是否审核通过
			if (application.getUserInfo().getDrivingLicense() != null) {
				// Generated only after the review check passes, so a member without a driving
				// licence never gets an id.
				xzydChargeId = IdGenerationTool.gengenerationChargeId(application
						.getUserInfo().getEquipmentId());
				MLog.d("xzydChargeId = " + xzydChargeId);
				jsonChargeRong = new JSONObject();

				RechargeMessage mRechargeMessage;
				try {
					mRechargeMessage = new RechargeMessage();
					mRechargeMessage.setId(application.getUserInfo().getUserid());
					mRechargeMessage.setCharge_id(xzydChargeId);
					// Amount in cents as text: "12.5" moves two places to 1250, scale 0 gives
					// 1250, and doubleValue makes the string "1250.0".
					mRechargeMessage.setMny(""+new BigDecimal(money).movePointRight(2).setScale(0, RoundingMode.HALF_UP).doubleValue());
					mRechargeMessage.setPhone(application.getUserInfo().getEquipmentId());
					mRechargeMessage.setCharge_type("C");
					// Pay mode is chosen by the first checked box in this order; the listener
					// keeps only one box checked.
					if (cb_recharge_activity_yinlian.isChecked()) {
						mRechargeMessage.setPay_mode("U");
					} else if (cb_recharge_activity_alipay.isChecked()) {
						mRechargeMessage.setPay_mode("A");
					} else if (cb_recharge_activity_caifutong.isChecked()) {
						mRechargeMessage.setPay_mode("D");
					}
					dataCharge = new Gson().toJson(mRechargeMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 调用充值接口
				if(mChargeJavaTask != null){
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

	/** 通知服务器充值*/
	private class ChargeJavaTask extends AsyncTask<Void, Void, Void> {
		private String base64Data;
		private String sign;
		private JSONObject jsonChargeNotice;
		private String alipayurl;
		private ReturnMessage mReturnMessage;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showTipsDialogs("提示", "充值信息查询中");
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Runs off the UI thread; any exception, including a null reply reaching getMsg,
				// leaves mReturnMessage null.
				String  mReChargeInfo = HttpUtils.httpPostString("notice_clearing.capi", dataCharge);
				mReturnMessage = GsonUtils.getSingleBean(mReChargeInfo, ReturnMessage.class);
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
			if(mReturnMessage != null){
				if (cb_recharge_activity_yinlian.isChecked()) {
					int code = mReturnMessage.getCode();
					String msg = mReturnMessage.getMsg();
					// Code 1 means the server accepted the recharge record; any other code shows
					// the server's message and stops before the WebView opens.
					if(code == 1){
						try {
							jsonChargeNotice = new JSONObject();
							jsonChargeNotice.put("partnerId", "YOUR_PARTNER_ID");
							jsonChargeNotice.put("txnType", "01");
							jsonChargeNotice.put("orderId", xzydChargeId);
							// Same cents conversion as the request body but as a long: "12.5"
							// gives 1250.
							jsonChargeNotice.put("payAmount", new BigDecimal(money).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue());
							jsonChargeNotice.put("goodsName", "DEMO");
							jsonChargeNotice.put("businessTime", strChargeNotice);
							jsonChargeNotice.put("frontUrl", "http://203.0.113.10/member/member");
							jsonChargeNotice.put("backUrl", "http://203.0.113.10:6100/xzyd/unionpayCallback.do");
							jsonChargeNotice.put("signMethod", "02");
							// The JSON is Base64-encoded and the signature is the MD5 of that
							// Base64 text followed by the key string; both go into the query
							// string.
							base64Data = Base64.encode(jsonChargeNotice.toString().getBytes("UTF-8"));
							sign = MD5.toMD5(base64Data + "YOUR_SIGN_KEY");
							alipayurl = "http://gw.masget.com/masgetpay/acp.do?data="
									+ base64Data + "&sign=" + sign;
							MLog.e("alipayurl = " + alipayurl);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						ToastUtils.show(RechargeIngActivity.this, msg);
						return;
					}
				} else if (cb_recharge_activity_alipay.isChecked()) {
					int code = mReturnMessage.getCode();
					String msg = mReturnMessage.getMsg();
					if(code == 1){
						try {
							// Decoding the whole assembled URL turns any percent escapes into
							// plain characters and any '+' into a space before loading.
							alipayurl = URLDecoder.decode(Configure.HTTP.SERVER
									+ "/strip/alipay/wap/alipayapi.jsp?"
									+ "user_recharge_id=" + xzydChargeId + "&"
									+ "user_recharge_subject=示例汽车会员充值"
									+ "&" + "user_recharge_fee=" + money, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						MLog.e("alipayurl = " + alipayurl);
					}else{
						ToastUtils.show(mContext, msg);
						return;
					}
				} else if(cb_recharge_activity_caifutong.isChecked()){
					int code = mReturnMessage.getCode();
					String msg = mReturnMessage.getMsg();
					if(code == 1){
						try {
							//将财付通的请求参数传入
							RequestHandler requestHandler =new RequestHandler();
							// Only the first 32 characters of the charge id are sent, so this
							// branch needs an id at least that long.
							String xzydChargeIdUp = xzydChargeId.substring(0,32);
							requestHandler.setParameter("out_trade_no", xzydChargeIdUp);
							// Float cents: "12.5" gives 12.5f × 100 = 1250; the cast truncates
							// instead of rounding.
							int moneyInt = (int) (Float.valueOf(money) * 100);
							requestHandler.setParameter("total_fee", moneyInt+"");
							requestHandler.setParameter("spbill_create_ip", NetworkUtil.getLocalIpAddress(mContext));
							requestHandler.setParameter("time_start", strChargeNotice); //获取时间
							requestHandler.setParameter("body", "示例汽车会员充值");//名称
							// RequestHandler builds the final authorization URL from the
							// parameters set above.
							String requestURL = requestHandler.getRequestURL();//获取到支付授权链接
							System.out.println(requestURL);
							MLog.d("-------------------------->requestURL="+requestURL);
							alipayurl = requestURL;
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}else{
						ToastUtils.show(mContext, msg);
						return;
					}
				}
				MLog.d("alipayurl = " + alipayurl);
				// Loads whatever URL the matching branch produced.
				webviewPay(alipayurl);
			}else{
				showBuider("服务器没有返回信息");
			}

		}
	}

	/** CheckBox监听器，保证有且仅有一个支付方式被选中 */
	private class OnCheckBoxListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.cb_recharge_activity_alipay:
					if (cb_recharge_activity_alipay.isChecked()
							&& !cb_recharge_activity_weixin.isChecked()
							&& !cb_recharge_activity_yinlian.isChecked()
							&& !cb_recharge_activity_caifutong.isChecked()) {
						break;
					}
					cb_recharge_activity_alipay.setChecked(true);
					cb_recharge_activity_weixin.setChecked(false);
					cb_recharge_activity_yinlian.setChecked(false);
					cb_recharge_activity_caifutong.setChecked(false);
					break;
				case R.id.cb_recharge_activity_weixin:
					if (!cb_recharge_activity_alipay.isChecked()
							&& cb_recharge_activity_weixin.isChecked()
							&& !cb_recharge_activity_yinlian.isChecked()
							&& !cb_recharge_activity_caifutong.isChecked()) {
						break;
					}
					cb_recharge_activity_alipay.setChecked(false);
					cb_recharge_activity_weixin.setChecked(true);
					cb_recharge_activity_yinlian.setChecked(false);
					cb_recharge_activity_caifutong.setChecked(false);
					break;
				case R.id.cb_recharge_activity_yinlian:
					if (!cb_recharge_activity_alipay.isChecked()
							&& !cb_recharge_activity_weixin.isChecked()
							&& cb_recharge_activity_yinlian.isChecked()
							&& !cb_recharge_activity_caifutong.isChecked()) {
						break;
					}
					cb_recharge_activity_alipay.setChecked(false);
					cb_recharge_activity_weixin.setChecked(false);
					cb_recharge_activity_yinlian.setChecked(true);
					cb_recharge_activity_caifutong.setChecked(false);
					break;
				case R.id.cb_recharge_activity_caifutong:
					if (!cb_recharge_activity_alipay.isChecked()
							&& !cb_recharge_activity_weixin.isChecked()
							&& !cb_recharge_activity_yinlian.isChecked()
							&& cb_recharge_activity_caifutong.isChecked()) {
						break;
					}
					cb_recharge_activity_alipay.setChecked(false);
					cb_recharge_activity_weixin.setChecked(false);
					cb_recharge_activity_yinlian.setChecked(false);
					cb_recharge_activity_caifutong.setChecked(true);
					break;
			}
		}
	}
}
