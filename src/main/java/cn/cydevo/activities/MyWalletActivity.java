/*
 * Inflates the wallet layout and, in onCreate, finds the order list container before running the
 * listener and data setup steps in that order.
 */
package cn.cydevo.activities;

import android.os.Bundle;
import android.widget.LinearLayout;

import cn.cydevo.base.BaseActivity;

import xzyd.phone.R;

public class MyWalletActivity extends BaseActivity {

    private LinearLayout ll_order_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_mine);
        initView();
        initListener();
        initData();
    }

    @Override
    public void doSthNext(int position) {

    }

    private void initView() {
        ll_order_list = (LinearLayout) findViewById(R.id.ll_order_list);
    }

    private void initListener() {
    }

    private void initData() {

    }
}
