/*
 * Collects an invoice name and returns it to the caller with result code ADD_BILL_MESSAGE and the
 * extra "name", then finishes. Both the back and OK buttons take this path.
 */
package cn.cydevo.activities.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.cydevo.base.BaseActivity;

import xzyd.phone.R;

/**
 * 发票信息
 *
 */
public class GoodsBillActivity extends BaseActivity implements View.OnClickListener{

	private EditText et_bill_name;
	private String et_bill_nameStr;
	private ImageView btn_go_back;
	private Button btn_bill_ok;
	/**
	 * Result code callers check in onActivityResult to read the returned invoice name.
	 */
	public static final int ADD_BILL_MESSAGE=222;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_bill_detail);
		initView();
		initLisetner();
		initResponse();
		initData();
	}

	private void initView() {
		et_bill_name = (EditText) findViewById(R.id.et_bill_name);
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		btn_bill_ok = (Button) findViewById(R.id.btn_bill_ok);
	}

	private void initLisetner() {
		btn_bill_ok.setOnClickListener(this);
		btn_go_back.setOnClickListener(this);
	}

	private void initResponse() {
	}

	private void initData() {
	}

	@Override
	public void doSthNext(int position) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back case has no break, so going back also returns the trimmed name, which may be
		// empty, exactly as OK does.
		case R.id.btn_go_back:
		case R.id.btn_bill_ok:
			et_bill_nameStr = et_bill_name.getText().toString().trim();
			et_bill_nameStr=et_bill_nameStr == null?"":et_bill_nameStr;
			backToPay();
			break;
		}
	}

	private void backToPay() {
		Intent intent = new Intent();
		intent.putExtra("name",et_bill_nameStr);
		// The custom result code is used instead of RESULT_OK, so the caller must compare against
		// ADD_BILL_MESSAGE.
		setResult(ADD_BILL_MESSAGE, intent);
		finish();
	}
}
