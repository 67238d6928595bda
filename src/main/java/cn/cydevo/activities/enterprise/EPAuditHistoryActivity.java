/*
 * Shows the enterprise's already-audited order history. Each time the screen resumes, it registers
 * itself as the listener on the history process singleton and sends a history request. The reply
 * arrives in onCmdResponse: with code 1 and the matching event code, the order list goes to the
 * adapter on the UI handler; any other code shows the error message in a dialog. The back button
 * closes the screen, and the pending-orders label leads back to EPNoAuditActivity.
 */
package cn.cydevo.activities.enterprise;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cydevo.adapters.enterprise.EPAuditHistoryListAdapter;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.enterprise.ResponseAuditOrderHistoryCmd;
import cn.cydevo.bean.out.enterprise.EPAuditOrderHistoryCmd;
import cn.cydevo.process.enterprise.EPAuditOrderHistoryProcess;

import xzyd.phone.R;

public class EPAuditHistoryActivity extends BaseActivity implements View.OnClickListener {

	private ImageView btn_go_back;
	private TextView tv_ep_no_audit;
	private ListView lv_no_audit_history;

	private EPAuditOrderHistoryProcess mEPAuditOrderHistoryProcess;
	/**
	 * Holds the latest successful reply, because the posted runnable reads it later rather than at
	 * the time the reply is received.
	 */
	private ResponseAuditOrderHistoryCmd mResponseAuditOrderHistoryCmd;

	private EPAuditHistoryListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ep_audit_history);

		initViews();
		initListener();
		initData();

	}

	private void initViews() {
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		tv_ep_no_audit = (TextView) findViewById(R.id.tv_ep_no_audit);
		lv_no_audit_history = (ListView) findViewById(R.id.lv_no_audit_history);
	}

	private void initListener() {
		btn_go_back.setOnClickListener(this);
		tv_ep_no_audit.setOnClickListener(this);
	}

	private void initData() {
		// The adapter starts with no rows; only a successful history reply fills it.
		mAdapter = new EPAuditHistoryListAdapter(mContext);
		lv_no_audit_history.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration must come before the request so the reply reaches this activity. Both run
		// on every resume, so the history is refreshed each time the screen returns to the
		// foreground.
		initResponse();
		sendDataCheckhistory();
	}

	/**
	 * 注册等待响应Process列表
	 */
	private void initResponse() {
		// 可以在该函数中注册等待响应Process列表，在[onCmdResponse]函数中进行处理
		mEPAuditOrderHistoryProcess = (EPAuditOrderHistoryProcess) EPAuditOrderHistoryProcess.getInstance().init(mContext);
		// Set again on each resume because the process is a shared instance from getInstance, and
		// its listener may have been replaced by another screen.
		mEPAuditOrderHistoryProcess.setCommandResponseListener(this);
	}

	private void sendDataCheckhistory() {
		EPAuditOrderHistoryCmd mEPAuditOrderHistoryCmd = new EPAuditOrderHistoryCmd();
		// No fields are set on the request here; it is wrapped in the shared data holder before
		// being sent.
		data.setDataBean(mEPAuditOrderHistoryCmd);
		mEPAuditOrderHistoryProcess.processOutputCommand(data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_back:
			finish();
			break;
		case R.id.tv_ep_no_audit:
			activityUtil.jumpBackTo(EPNoAuditActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void doSthNext(int position) {
	}

	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		if (cmd != null && cmd.getDataBean() != null) {
			// Any reply that carries a bean closes the tips dialog, whether it succeeded or not.
			dismissTipsDialogs();
			BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
			// Code 1 is treated as success; any other code casts the bean to ResponseExceptionCmd
			// to read its message.
			if (response.getCode() == 1) {
				// Both the bean type and the event code must match, so replies to other requests
				// on this listener leave the list untouched.
				if (cmd.getDataBean() instanceof ResponseAuditOrderHistoryCmd
						&& cmd.getEventCode().equals("boring_person_request_old_enterprise_order_list")) {
					mResponseAuditOrderHistoryCmd = (ResponseAuditOrderHistoryCmd) cmd.getDataBean();
					// The adapter and list view are updated through uiHandler rather than on the
					// thread that delivers the reply.
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							// A null or empty list leaves the rows already shown in place.
							if (mResponseAuditOrderHistoryCmd != null && mResponseAuditOrderHistoryCmd.getMsg() != null
									&& mResponseAuditOrderHistoryCmd.getMsg().size() > 0) {
								mAdapter.setOrderInfos(mResponseAuditOrderHistoryCmd.getMsg());
								mAdapter.notifyDataSetInvalidated();
								mAdapter.notifyDataSetChanged();
							}
						}
					});
				}
			} else {
				final ResponseExceptionCmd mResponseExceptionCmd = (ResponseExceptionCmd) cmd.getDataBean();
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mResponseExceptionCmd != null && mResponseExceptionCmd.getMsg() != null) {
							showBuider(mResponseExceptionCmd.getMsg().toString());
						}
					}
				});
			}
		}
	}

}
