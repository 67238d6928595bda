/*
 * Shows the running fare of a trip in progress and lets the driver end it. A broadcast receiver
 * for "xzyd.update.driverRun" refreshes mileage, time and their costs while the trip runs. The
 * stop button sends a RequestStopCostCmd through StopChargeProcess. Its
 * "driver_person_request_confirm_person_get_off" response fills in the final charges and passes
 * them as a five-string list to DriverOrderFinishActivity. The paid-order push from
 * PushDriverOrderPaidProcess is handled as in DriverOrderFinishActivity. Both processes send
 * through the single data command, and the receiver registered in init is unregistered in
 * onDestroy.
 */
package cn.cydevo.activities.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.driver.ResponseOrderPayCmd;
import cn.cydevo.bean.in.driver.ResponseStopChargeCmd;
import cn.cydevo.bean.out.driver.RequestDriverOrderPayCmd;
import cn.cydevo.bean.out.driver.RequestStopCostCmd;
import cn.cydevo.process.driver.PushDriverOrderPaidProcess;
import cn.cydevo.process.driver.StopChargeProcess;
import cn.cydevo.utils.BuilderUtil;
import cn.cydevo.utils.driver.DialogShow;

import java.text.DecimalFormat;
import java.util.ArrayList;

import xzyd.phone.R;


public class DriverRunningActivity extends BaseActivity implements View.OnClickListener{
	private TextView tvstart_price;
	private TextView tvcourse;
	private TextView tvcourse_cost;
	private TextView tvminute;
	private TextView tvminute_cost;
	private TextView tvall_cost;
	private Button btn_stop_cost;
	private ImageView ivback;
	private StopChargeProcess chargeProcess;
    private RequestStopCostCmd requestStopCostCmd;
    private ResponseStopChargeCmd responseStopChargeCmd;
    /**
     * Shared by the stop request and the pay request. Each send overwrites its bean.
     */
    public CommandData data;
    
    private PushDriverOrderPaidProcess pushDriverOrderPaidProcess;
    private RequestDriverOrderPayCmd requestDriverOrderPayCmd;
    private ResponseOrderPayCmd responseOrderPayCmd;
    /**
     * Kept as a field so onDestroy can unregister the same instance that init registered.
     */
    private updateUIBtReceiver btReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_running);
		init();
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy() keeps a registered receiver from outliving the
		// activity.
		unregisterReceiver(btReceiver);
		super.onDestroy();
	}
	
	private void init(){
		pushDriverOrderPaidProcess = (PushDriverOrderPaidProcess) PushDriverOrderPaidProcess.getInstance()
                .init(getApplicationContext());
        pushDriverOrderPaidProcess.setCommandResponseListener(this);
        requestDriverOrderPayCmd = new RequestDriverOrderPayCmd();
        // Both processes report to this activity, so onCmdResponse tells their replies apart by
        // event code.
        chargeProcess = (StopChargeProcess) StopChargeProcess.getInstance().init(getApplicationContext());
        chargeProcess.setCommandResponseListener(this);
        data = new CommandData(null);
		tvstart_price = (TextView) findViewById(R.id.tvstart_price);
		tvcourse =(TextView) findViewById(R.id.tvcourse);
		tvcourse_cost = (TextView) findViewById(R.id.tvcourse_cost);
		tvminute = (TextView) findViewById(R.id.tvminute);
		tvminute_cost = (TextView) findViewById(R.id.tvminute_cost);
		tvall_cost = (TextView) findViewById(R.id.tvall_cost);
		tvcourse = (TextView) findViewById(R.id.tvcourse);
		ivback = (ImageView) findViewById(R.id.ivback);
		btn_stop_cost = (Button) findViewById(R.id.btn_stop_cost);
		ivback.setOnClickListener(this);
		btn_stop_cost.setOnClickListener(this);
		
		btReceiver = new updateUIBtReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("xzyd.update.driverRun");
        // Only this app's own GPS service sends the update, so other apps can't reach the receiver.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(btReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(btReceiver,filter);
        }
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivback:
			this.finish();
			break;
		case R.id.btn_stop_cost:
			// Certificate and order number come from the "config" preferences, with empty strings
			// when absent.
			requestStopCostCmd = new RequestStopCostCmd(getSharedPreferences("config", MODE_PRIVATE).getString("driver_certificat", ""));
			requestStopCostCmd.setOrderNo(getSharedPreferences("config", MODE_PRIVATE).getString("driver_order_no", ""));
			// GPS is sent as "longitude,latitude", for example "120.1,30.2".
			requestStopCostCmd.setDriverGps(AMapLocation.geoLng +","+AMapLocation.geoLat);
			requestStopCostCmd.setGetOffSite(application.curLocationSite);
			data.setDataBean(requestStopCostCmd);
        	// Nothing is updated here. The result arrives later in onCmdResponse under the get-off
        	// event code.
        	chargeProcess.processOutputCommand(data);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void doSthNext(int commandClassifyType) {
		
	}


	
	@Override
    public void onCmdResponse(CommandData cmd){
        super.onCmdResponse(cmd);
        if(cmd != null && cmd.getDataBean() != null){
			BaseResponseCmd baseResponseCmd = (BaseResponseCmd)cmd.getDataBean();
			if (baseResponseCmd.getCode() == 1) {
				if(cmd.getEventCode().equals("driver_person_request_confirm_person_get_off")){
					responseStopChargeCmd = (ResponseStopChargeCmd)cmd.getDataBean();
					uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if(responseStopChargeCmd != null){
							// When the charge info is null, the screen stays unchanged and no
							// summary is opened.
							if (responseStopChargeCmd.getChargeInfo() != null) {
								String mileage = responseStopChargeCmd.getChargeInfo().getMileage();
								String mileageCost = responseStopChargeCmd.getChargeInfo().getMileageCost();
								String otherCost = responseStopChargeCmd.getChargeInfo().getOtherCost();
								String orderEndTime = responseStopChargeCmd.getChargeInfo().getOrderEndTime();
								String orderStartTime = responseStopChargeCmd.getChargeInfo().getOrderStartTime();
								String timeCost = responseStopChargeCmd.getChargeInfo().getTimeCost();
								// Start and end times are joined with an em dash, for example
								// "10:00—10:25".
								String orderTime = orderStartTime + "—" + orderEndTime;
								// The total adds mileage, time and other cost and formats the sum
								// with two decimals. For example, "12.5" + "3.0" + "0" gives 15.5,
								// shown as "15.50". The "##0.00" pattern keeps one integer digit,
								// so 0.5 shows as "0.50".
								String allCost = new DecimalFormat("##0.00").format(Double.valueOf(mileageCost)
										+ Double.valueOf(timeCost) + Double.valueOf(otherCost));
								tvcourse.setText(mileage);
								tvcourse_cost.setText(mileageCost);
								tvminute.setText(orderTime);
								tvminute_cost.setText(timeCost);
								tvall_cost.setText(allCost);
								// The list order must match the indices DriverOrderFinishActivity
								// reads: 0 mileage, 1 mileage cost, 2 order time, 3 time cost, 4
								// total.
								Intent intent = new Intent();
								intent.setClass(getApplicationContext(), DriverOrderFinishActivity.class);
								ArrayList<String> arrayList = new  ArrayList<String>();
								arrayList.add(mileage);
								arrayList.add(mileageCost); 
								arrayList.add(orderTime);
								arrayList.add(timeCost);
								arrayList.add(allCost);
								intent.putStringArrayListExtra("charge_data", arrayList);
								startActivity(intent);
							}
						}else{
							BuilderUtil.showOK(mContext, "提示！", "当前暂时没有完成的订单!");
						}
					
					}
				});
				} else if (cmd.getEventCode().equals("server_push_paid_order_to_driver")) {
					// Same handling as in DriverOrderFinishActivity: send the pay request with the
					// stored certificate, then show the amount and times.
					responseOrderPayCmd = (ResponseOrderPayCmd) cmd.getDataBean();
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							if(responseOrderPayCmd != null && responseOrderPayCmd.getDriverOrderPayInfo() != null){
								requestDriverOrderPayCmd = new RequestDriverOrderPayCmd(getSharedPreferences("config", MODE_PRIVATE).getString("driver_certificat", ""));
				            	data.setDataBean(requestDriverOrderPayCmd);
				            	pushDriverOrderPaidProcess.processOutputCommand(data);
				            	String OrderNo = responseOrderPayCmd.getDriverOrderPayInfo().getOrderNo();
				            	String money = responseOrderPayCmd.getDriverOrderPayInfo().getOrderMoney();
				            	String startTime = responseOrderPayCmd.getDriverOrderPayInfo().getOrderStartTime();
				            	String endTime = responseOrderPayCmd.getDriverOrderPayInfo().getOrderEndTime();
								DialogShow DialogShow = new DialogShow(DriverRunningActivity.this);
								DialogShow.dialogShowData( money, startTime, endTime);
							}
							
						}
					});
				}
			}
        }
	}
	/**
	 * Left empty, so an unavailable network gives no feedback on this screen.
	 */
	@Override
	public void onNetWorkNotAvailable() {
		
	}
	/**
	 * Left empty, so a timed-out stop or pay command is not retried or reported here.
	 */
	@Override
	public void onCommandSendTimeOut(CommandData cmd) {
		
	}
	/**
	 * An inner class, so it writes straight into the enclosing activity's TextViews.
	 */
	class updateUIBtReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String nmileage = intent.getStringExtra("revmileage");
			String nmileageCost = intent.getStringExtra("revmileageCost");
			String nminute = intent.getStringExtra("revordertime");
			String nminute_cost = intent.getStringExtra("revtimeCost");
			// The extras are read before the action check, but only the matching action changes
			// the views.
			if("xzyd.update.driverRun".equals(action)){
				tvcourse.setText(nmileage);
				tvcourse_cost.setText(nmileageCost);
				tvminute.setText(nminute);
				tvminute_cost.setText(nminute_cost);
				// The live total is mileage cost plus time cost only. For example, "8.4" and "2.1"
				// show "10.50", and other cost appears only in the final total from the stop
				// response.
				tvall_cost.setText(new DecimalFormat("##0.00").format(Double.valueOf(nmileageCost) + Double.valueOf(nminute_cost)));
			}
			
		}
		
	}
}
