/*
 * Read-only screen that shows the enterprise's integral value from the application-wide enterprise
 * info, with a back button that finishes it.
 */
package cn.cydevo.activities.enterprise;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevo.base.BaseActivity;

import xzyd.phone.R;

/**
 * 企业积分界面
 */
public class EnterpriceIntegralActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_ep_cents;
    private ImageView btn_go_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ep_integral);
        initViews();
    }

    private void initViews() {
        tv_ep_cents = (TextView) findViewById(R.id.tv_ep_cents);
        btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
        btn_go_back.setOnClickListener(this);
    }

    /**
     * Filling the text in onStart rather than onCreate refreshes the shown value each time the
     * screen becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        tv_ep_cents.setText(application.enterpriseInfo.getEnterpriseIntegral());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_back:
                finish();
                break;

        }
    }

}
