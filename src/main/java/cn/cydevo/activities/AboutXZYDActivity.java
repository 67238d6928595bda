/*
 * Shows an about screen with the app's version name. onCreate inflates the layout, then finds the
 * views, wires the click listener and fills the version text, in that order because the listener
 * and the text both need the views found first. The on-screen back arrow only closes this screen,
 * while the hardware back key opens the home screen and then finishes this one.
 */
package cn.cydevo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.utils.AppInfo;

import xzyd.phone.R;

/**
 * 关于：
 */

public class AboutXZYDActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btn_go_back;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private TextView tv_versioncode;

    String url = "http://203.0.113.1/app/content.htm";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);

        initView();
        initListener();
        initData();
    }

    private void initListener() {
        btn_go_back.setOnClickListener(this);
    }

    private void initView() {
        tv_versioncode = (TextView) findViewById(R.id.tv_versioncode);
        btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
    }

    private void initData() {
        // The label reads the version name at runtime, so it always matches the installed build.
        tv_versioncode.setText("版本 :" + AppInfo.getVersionName(this));
    }

    @Override
    public void doSthNext(int position) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 主页
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Only the first back press (repeat count 0) is taken here, so holding the key does
            // not start the home screen repeatedly; any other key goes to the default handling.
            Intent tIntent = new Intent(this, MainHomeActivity.class);
            startActivity(tIntent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_back:
                // Unlike the hardware back key, this returns to whatever screen is below without
                // starting the home screen.
                finish();
                break;

            default:
                break;
        }
    }

}
