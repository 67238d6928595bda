/*
 * Lists the enterprise's orders awaiting audit and lets the user approve or reject a chosen
 * subset. On every resume it registers itself on two process singletons, one that fetches pending
 * orders and one that submits the decision, and then requests the list. A list reply replaces
 * orderInfos and resets the adapter's static position-to-checked map to all false. Row taps toggle
 * entries in that map. The approve and reject labels collect the order numbers at checked
 * positions and send them with the enterprise id and a "true"/"false" flag. Each decision reply
 * triggers a fresh list request.
 */
package cn.cydevo.activities.enterprise;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cydevo.adapters.enterprise.EPNoAuditListAdapter;
import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.data.EnterpriseOrderInfo;
import cn.cydevo.bean.data.OrderNo;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseExceptionCmd;
import cn.cydevo.bean.in.enterprise.ResponseCheckAuditOrderCmd;
import cn.cydevo.bean.in.enterprise.ResponsePassAuditOrderCmd;
import cn.cydevo.bean.out.enterprise.RequestPassAuditOrderCmd;
import cn.cydevo.process.enterprise.EPCheckAuditOrderProcess;
import cn.cydevo.process.enterprise.EPPassAuditOrderProcess;
import cn.cydevo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xzyd.phone.R;

public class EPNoAuditActivity extends BaseActivity implements View.OnClickListener {

	private ImageView btn_go_back;
	private TextView tv_ep_no_audit;
	private ListView lv_no_audit;
	private TextView tv_ep_no_audit_ok;
	private TextView tv_ep_no_audit_cancel;

	/**
	 * Stays null until the first list reply arrives; until then the approve and reject clicks send
	 * nothing.
	 */
	private List<EnterpriseOrderInfo> orderInfos = null;

	// 请求审核订单
	private EPCheckAuditOrderProcess mEPCheckAuditOrderProcess;
	private ResponseCheckAuditOrderCmd mResponseCheckAuditOrderCmd;

	// 企业审核通过
	private EPPassAuditOrderProcess mEPPassAuditOrderProcess;

	private EPNoAuditListAdapter mAdapter;

	/**
	 * Reused for each submission and cleared at its start, so only the current selection is sent.
	 */
	private List<OrderNo> orderList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ep_no_audit);

		initViews();
		initListener();
		initData();
	}

	private void initData() {
		orderList = new ArrayList<OrderNo>();
		// The null check keeps an existing adapter, and the selection it shows, if this method
		// runs again.
		if (mAdapter == null)
			mAdapter = new EPNoAuditListAdapter(mContext, null);
		lv_no_audit.setAdapter(mAdapter);
		lv_no_audit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Relies on each row view carrying the adapter's ViewHolder as its tag.
				EPNoAuditListAdapter.ViewHolder holder = (EPNoAuditListAdapter.ViewHolder) arg1.getTag();
				holder.cb_order_select.toggle();// 选择操作
				// The map is static on the adapter and keyed by row position, the same index
				// sendDataPassOrder reads. For example, tapping row 2 of three gives {0:false,
				// 1:false, 2:true}.
				EPNoAuditListAdapter.getIsSelected().put(position, holder.cb_order_select.isChecked());// 将选择的订单存放
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	private void initViews() {
		btn_go_back = (ImageView) findViewById(R.id.btn_go_back);
		tv_ep_no_audit = (TextView) findViewById(R.id.tv_ep_no_audit);
		lv_no_audit = (ListView) findViewById(R.id.lv_no_audit);
		tv_ep_no_audit_ok = (TextView) findViewById(R.id.tv_ep_no_audit_ok);
		tv_ep_no_audit_cancel = (TextView) findViewById(R.id.tv_ep_no_audit_cancel);
	}

	private void initListener() {
		btn_go_back.setOnClickListener(this);
		tv_ep_no_audit.setOnClickListener(this);
		tv_ep_no_audit_ok.setOnClickListener(this);
		tv_ep_no_audit_cancel.setOnClickListener(this);
	}

	@Override
	public void doSthNext(int position) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_back:
			finish();
			break;
		case R.id.tv_ep_no_audit:
			activityUtil.jumpTo(EPAuditHistoryActivity.class);
			break;
		case R.id.tv_ep_no_audit_ok:// 审核已选订单
			if (orderInfos != null) {
				// The string is passed on as the request's isCheckOut value: "true" for approving
				// the selection, "false" for rejecting it.
				sendDataPassOrder("true");
			}
			break;
		case R.id.tv_ep_no_audit_cancel://取消已选订单
			if (orderInfos != null) {
				sendDataPassOrder("false");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initResponse();
		// Listeners are registered before the list is requested, so the reply reaches this
		// activity and the pending list is refreshed on every return to the screen.
		sendDataCheckOrder();
	}

	/**
	 * 注册等待响应Process列表
	 */
	private void initResponse() {
		// 可以在该函数中注册等待响应Process列表，在[onCmdResponse]函数中进行处理
		mEPCheckAuditOrderProcess = (EPCheckAuditOrderProcess) EPCheckAuditOrderProcess.getInstance().init(mContext);
		mEPCheckAuditOrderProcess.setCommandResponseListener(this);
		mEPPassAuditOrderProcess = (EPPassAuditOrderProcess) EPPassAuditOrderProcess.getInstance().init(mContext);
		mEPPassAuditOrderProcess.setCommandResponseListener(this);
	}

	private void sendDataCheckOrder() {
		// The list request is sent with null command data; no parameters are built here.
		mEPCheckAuditOrderProcess.processOutputCommand(null);
	}

	private void sendDataPassOrder(String isCheckOut) {
		// Cleared so that order numbers from an earlier submission are not sent again.
		orderList.clear();
		if (orderInfos != null) {
			showTipsDialogs("提示", "正在审核订单信息");
			// The loop walks positions 0 to size-1 and looks each one up in the selection map. The
			// map was built with one entry per order, so the indexes line up. With three orders
			// and positions 0 and 2 checked, orderList ends up holding those two order numbers.
			int sise = orderInfos.size();
			for (int i = 0; i < sise; i++) {
				boolean isOrder = EPNoAuditListAdapter.getIsSelected().get(i);
				if (isOrder) {
					OrderNo orderNo = new OrderNo();
					orderNo.setOrderNo(orderInfos.get(i).getOrderNo());
					orderList.add(orderNo);
				}
			}
			// If nothing is selected, the dialog is closed, the user is prompted, and no request
			// is sent.
			if (orderList.size() == 0) {
				dismissTipsDialogs();
				showBuider("请选择订单！");
				return;
			}
		} else {
			ToastUtils.show(mContext, "暂无租车订单");
		}
		// The enterprise id comes from application.enterpriseInfo; the order numbers come from the
		// orderList built above.
		RequestPassAuditOrderCmd mRequestPassAuditOrderCmd = new RequestPassAuditOrderCmd(application.enterpriseInfo.getEnterpriseId(), isCheckOut, orderList);
		data.setDataBean(mRequestPassAuditOrderCmd);
		mEPPassAuditOrderProcess.processOutputCommand(data);
	}

	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);
		if (cmd != null && cmd.getDataBean() != null) {
			// Any reply with a bean closes the "auditing" tips dialog opened in sendDataPassOrder.
			dismissTipsDialogs();
			BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
			if (response.getCode() == 1) {
				if (cmd.getDataBean() instanceof ResponseCheckAuditOrderCmd && cmd.getEventCode().equals("boring_person_request_enterprise_order_list")) {
					mResponseCheckAuditOrderCmd = (ResponseCheckAuditOrderCmd) cmd.getDataBean();
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							if (mResponseCheckAuditOrderCmd != null && mResponseCheckAuditOrderCmd.getMsg() != null
									&& mResponseCheckAuditOrderCmd.getMsg().size() >= 0) {
								orderInfos = mResponseCheckAuditOrderCmd.getMsg();
								// A fresh map is built for each new list, so every position starts
								// unchecked and matches the new order indexes.
								HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();// 保存选择的记录
								for (int i = 0; i < orderInfos.size(); i++) {
									isSelected.put(i, false);
								}
								// The static selection map is replaced before the adapter receives
								// the new orders.
								EPNoAuditListAdapter.setIsSelected(isSelected);
								mAdapter.setOrderInfos(orderInfos);
								mAdapter.notifyDataSetInvalidated();
								mAdapter.notifyDataSetChanged();
							}
						}
					});
				} else if (cmd.getDataBean() instanceof ResponsePassAuditOrderCmd && cmd.getEventCode().equals("boring_person_request_censor_enterprise_order")) {
					ResponsePassAuditOrderCmd mResponsePassAuditOrderCmd = (ResponsePassAuditOrderCmd) cmd.getDataBean();
					// On success a toast confirms the audit; otherwise the reply's message is
					// shown in a dialog.
					if (mResponsePassAuditOrderCmd.getCode() == 1) {
						ToastUtils.show(mContext, "审核完成！");
					} else {
						showBuider(mResponsePassAuditOrderCmd.getMsg());
					}
					// After either outcome the pending list is requested again, and its reply
					// resets every selection.
					sendDataCheckOrder();
				}
			} else {
				// A code other than 1 means the bean is cast to ResponseExceptionCmd, and its
				// message is shown on the UI handler.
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
