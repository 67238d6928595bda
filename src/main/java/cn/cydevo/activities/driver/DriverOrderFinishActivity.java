/*
 * Shows a finished trip's fare breakdown to the driver and waits for the server's paid-order push.
 * The five charge strings come in the "charge_data" intent extra, which DriverRunningActivity
 * fills. init makes this activity the response listener of the PushDriverOrderPaidProcess from
 * getInstance(). On a paid push, onCmdResponse sends a RequestDriverOrderPayCmd built from the
 * stored driver certificate and opens a DialogShow with the amount and trip times. The confirm
 * button returns to DriverMainActivity.
 */
package cn.cydevo.activities.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.driver.ResponseOrderPayCmd;
import cn.cydevo.bean.out.driver.RequestDriverOrderPayCmd;
import cn.cydevo.process.driver.PushDriverOrderPaidProcess;
import cn.cydevo.utils.driver.DialogShow;

import java.util.ArrayList;

import xzyd.phone.R;

public class DriverOrderFinishActivity extends BaseActivity implements View.OnClickListener{
	private ImageView imgBack;
	private TextView tvstart_price;
	private TextView tvcourse;
	private TextView tvcourse_cost;
	private TextView tvminute;
	private TextView tvminute_cost;
	private TextView tvall_cost;
	private Button btn_sure;
	private Intent charge_data_intent;
    private PushDriverOrderPaidProcess pushDriverOrderPaidProcess;
    private RequestDriverOrderPayCmd requestDriverOrderPayCmd;
    private ResponseOrderPayCmd responseOrderPayCmd;
    /**
     * One reusable outgoing command. It is created with a null bean here, and its bean is replaced
     * before each send.
     */
    private CommandData data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_order_finish);
		init();
	}
	
	/**
	 * The views are looked up before the extras are written into them, and the listener is set
	 * before any response can arrive.
	 */
	private void init(){
		charge_data_intent = this.getIntent();
		ArrayList<String> arrayList = charge_data_intent.getStringArrayListExtra("charge_data");
		pushDriverOrderPaidProcess = (PushDriverOrderPaidProcess) PushDriverOrderPaidProcess.getInstance()
                .init(getApplicationContext());
        pushDriverOrderPaidProcess.setCommandResponseListener(this);
        requestDriverOrderPayCmd = new RequestDriverOrderPayCmd();
        data = new CommandData(null);
		imgBack = (ImageView) findViewById(R.id.img_back);
		tvstart_price = (TextView) findViewById(R.id.tvstart_price);
		tvcourse =(TextView) findViewById(R.id.tvcourse);
		tvcourse_cost = (TextView) findViewById(R.id.tvcourse_cost);
		tvminute = (TextView) findViewById(R.id.tvminute);
		tvminute_cost = (TextView) findViewById(R.id.tvminute_cost);
		tvall_cost = (TextView) findViewById(R.id.tvall_cost);
		btn_sure =  (Button) findViewById(R.id.btn_sure);
		// Indices 0 to 4 are read in the order DriverRunningActivity adds them: mileage, mileage
		// cost, order time, time cost, total. A missing or empty list leaves the layout's default
		// texts.
		if(arrayList!=null&&arrayList.size()>0){
			tvcourse.setText(arrayList.get(0));
			tvcourse_cost.setText(arrayList.get(1));
			tvminute.setText(arrayList.get(2));
			tvminute_cost.setText(arrayList.get(3));
			tvall_cost.setText(arrayList.get(4));
		}
		
		imgBack.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
	}


	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		// Confirm opens DriverMainActivity and then finishes this screen, so the back key does not
		// return to the fare summary.
		case R.id.btn_sure:
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), DriverMainActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		
	}

	@Override
	public void doSthNext(int commandClassifyType) {
		
	}
	
	@Override
    public void onCmdResponse(CommandData cmd){
        super.onCmdResponse(cmd);
        // Every non-null bean is cast to BaseResponseCmd, and only code 1 goes on to the event
        // check.
        if(cmd != null && cmd.getDataBean() != null){
			BaseResponseCmd baseResponseCmd = (BaseResponseCmd)cmd.getDataBean();
			if (baseResponseCmd.getCode() == 1) {
				if (cmd.getEventCode().equals("server_push_paid_order_to_driver")) {
					responseOrderPayCmd = (ResponseOrderPayCmd) cmd.getDataBean();
					// The dialog and the outgoing send run through uiHandler, not directly in this
					// callback.
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							if(responseOrderPayCmd != null && responseOrderPayCmd.getDriverOrderPayInfo() != null){
								// Reads the certificate from the "config" preferences key
								// "driver_certificat", falling back to an empty string. The pay
								// request is sent before the dialog is shown.
								requestDriverOrderPayCmd = new RequestDriverOrderPayCmd(getSharedPreferences("config", MODE_PRIVATE).getString("driver_certificat", ""));
				            	data.setDataBean(requestDriverOrderPayCmd);
				            	pushDriverOrderPaidProcess.processOutputCommand(data);
				            	String OrderNo = responseOrderPayCmd.getDriverOrderPayInfo().getOrderNo();
				            	String money = responseOrderPayCmd.getDriverOrderPayInfo().getOrderMoney();
				            	String startTime = responseOrderPayCmd.getDriverOrderPayInfo().getOrderStartTime();
				            	String endTime = responseOrderPayCmd.getDriverOrderPayInfo().getOrderEndTime();
								DialogShow DialogShow = new DialogShow(DriverOrderFinishActivity.this);
								DialogShow.dialogShowData( money, startTime, endTime);
							}
							
						}
					});
				}
			}
        }
	}
}
