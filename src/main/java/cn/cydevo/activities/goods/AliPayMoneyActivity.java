/*
 * Opens the payment address from the "pay_url" intent extra in a WebView with JavaScript on and
 * caching off, and a progress bar tracks loading. Both the back key and the on-screen back button
 * leave through activityUtil.jumpBackTo(MainHomeActivity.class) rather than just finishing this
 * page.
 */
package cn.cydevo.activities.goods;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.cydevo.activities.MainHomeActivity;
import cn.cydevo.base.BaseActivity;

import xzyd.phone.R;

/**
 *Activity_支付宝web支付页面
 */
public class AliPayMoneyActivity extends BaseActivity implements View.OnClickListener {
    private WebView wb_ali_pay;
    private ProgressBar pb_ali_pay;
    private ImageView btn_go_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_pay);
        initView();
        String pay_url =  getIntent().getStringExtra("pay_url");
        webviewPay(pay_url);
    }

    private void initView() {
        wb_ali_pay = (WebView) findViewById(R.id.wb_ali_pay);
        pb_ali_pay = (ProgressBar) findViewById(R.id.pb_ali_pay);
        btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
        btn_go_back.setOnClickListener(this);
    }

    @Override
    public void doSthNext(int position) {
    }

    /**
     * 网页支付统一调用方法
     * @param alipayurl 支付页面地址
     */
    public void webviewPay(String alipayurl)
    {
        pb_ali_pay.setVisibility(View.VISIBLE);
        wb_ali_pay.setVisibility(View.VISIBLE);
        /*获取最新页面数据，不允许缓存*/
        wb_ali_pay.clearCache(true);
        wb_ali_pay.clearHistory();
        wb_ali_pay.getSettings().setAppCacheEnabled(false);
        wb_ali_pay.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 页面加载完毕则隐藏progressBar
                if (newProgress == 100) {
                    pb_ali_pay.setVisibility(View.GONE);
                } else {
                    if (View.GONE == pb_ali_pay.getVisibility())
                    {
                        pb_ali_pay.setVisibility(View.VISIBLE);
                    }
                    pb_ali_pay.setProgress(newProgress);// 设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        wb_ali_pay.getSettings().setJavaScriptEnabled(true);
        // An empty document is loaded first, with a null base URL, before the real address is
        // requested at the end of this method.
        wb_ali_pay.loadDataWithBaseURL(null, "", "text/html", "utf-8",null);

        //证书校验失败时取消加载
        wb_ali_pay.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load and leaves the page unloaded, with no
                // prompt to continue.
                handler.cancel();
            }

        });

        wb_ali_pay.loadUrl(alipayurl);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled; repeats from a held key fall through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            activityUtil.jumpBackTo(MainHomeActivity.class);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Same exit as the back key in onKeyDown.
            case R.id.btn_go_back:
                activityUtil.jumpBackTo(MainHomeActivity.class);
                break;
        }
    }
}
