/*
 * Sends a free-parking-point list request when the user button is tapped and reads the reply in
 * onCmdResponse. The process is bound to mContext and given this activity as its listener once, in
 * onCreate. A null command or a reply with no data bean is ignored. Otherwise the tips dialog is
 * dismissed, and only a code-1 ResponseFreeParkPointListCmd with the matching event code is kept
 * in mResponseFreeParkPointListCmd.
 */
package cn.cydevo.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import cn.cydevo.base.BaseActivity;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.ResponseFreeParkPointListCmd;
import cn.cydevo.process.GetFreeParkPointListProcess;
import cn.cydevo.utils.MLog;

import xzyd.phone.R;

public class ParkingActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_user;
	protected Handler uiHandler;
    private GetFreeParkPointListProcess mGetFreeParkPointListProcess;
    private ResponseFreeParkPointListCmd mResponseFreeParkPointListCmd;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parking);
		initview();
		mGetFreeParkPointListProcess = (GetFreeParkPointListProcess) GetFreeParkPointListProcess.getInstance()
                .init(mContext);
		mGetFreeParkPointListProcess.setCommandResponseListener(this);
	}

    private void sendDataReturnCarInPark(double price) {

		mGetFreeParkPointListProcess.processOutputCommand(null);
		
		
		MLog.d("data -------------->" + data);

	}



	private void initview() {
		btn_user = (Button) findViewById(R.id.btn_user);
		btn_user.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_user:
			sendDataReturnCarInPark(1000);
			break;
		}
	}
	@Override
	public void doSthNext(int position) {

	}
	
	@Override
	public void onCmdResponse(CommandData cmd) {
		super.onCmdResponse(cmd);

		MLog.d("Test  -------------->cmd = " + cmd);
		// Returning here skips dismissTipsDialogs, so any tips dialog stays open.
		if (cmd == null || cmd.getDataBean() == null) {
			return;
		}
		dismissTipsDialogs();
		BaseResponseCmd response = (BaseResponseCmd) cmd.getDataBean();
		MLog.d("response  -------------->response = " + response);

		// Only code 1 goes on; other codes stop here with the dialog already dismissed.
		if (response.getCode() == 1) {

			if (cmd.getDataBean() instanceof ResponseFreeParkPointListCmd) {

				if (cmd.getEventCode().equals(
						"lazy_person_request_return_ordered_car_for_park_point_list")) {
					mResponseFreeParkPointListCmd = (ResponseFreeParkPointListCmd) cmd.getDataBean();

					mResponseFreeParkPointListCmd.getMsg();
				}
			}
		}
	}

}
