/*
 * Runs in the background to report the driver's position every ten seconds and rebroadcast the
 * trip figures the server sends back. onCreate makes this service the upload process's response
 * listener, builds one reusable request carrying the stored certificate, starts the timer and
 * starts location tracking. Each timer tick fills that request from static latitude and longitude
 * fields of AMapLocation and from the "config" preferences, then hands the shared CommandData to
 * the process. Replies arrive in onCmdResponse, which broadcasts mileage, mileage cost, order time
 * and time cost as extras. onDestroy stops the task, the timer and location tracking.
 */
package cn.cydevo.service.driver;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import cn.cydevo.activities.driver.AMapLocation;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.bean.in.driver.ResponseUploadGpsCmd;
import cn.cydevo.bean.out.driver.RequestUploadGpsCmd;
import cn.cydevo.interfaces.OnCommandResponseListener;
import cn.cydevo.process.driver.DriverUploadGpsProcess;

import java.util.Timer;
import java.util.TimerTask;

public class UploadGpsService extends Service implements OnCommandResponseListener {	
	private DriverUploadGpsProcess DriverGpsProcess;
	private RequestUploadGpsCmd RequestGpsCmd;
	private ResponseUploadGpsCmd ResponseGpsCmd;
	
	public CommandData data ;

	AMapLocation mAMapLocation;

	Intent updateDriverRun;

	Timer gps_data_timer;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		
		DriverGpsProcess = (DriverUploadGpsProcess) DriverUploadGpsProcess.getInstance().init(getApplicationContext());
		DriverGpsProcess.setCommandResponseListener(this);
		
		// The certificate is read only once, here. Licence plate, order number and user id are
		// reread from preferences on every tick.
		RequestGpsCmd = new RequestUploadGpsCmd(getSharedPreferences("config", MODE_PRIVATE).getString("driver_certificat", ""));
		data = new CommandData(null);
		
		/***定时发送上传获取定位器***/
		gps_data_timer = new Timer();
		// The first upload runs 100 ms after creation, then every 10,000 ms at a fixed rate, on
		// the Timer's own thread rather than the main thread. The task field is initialised when
		// the service object is constructed, so it already exists here.
		gps_data_timer.scheduleAtFixedRate(gps_data_timer_task, 100, 10*1000);
		
		mAMapLocation = new AMapLocation(getApplicationContext());
		mAMapLocation.init();
		
		super.onCreate();
	}

	@Override
	public void onCmdResponse(CommandData cmd) {
		
		if(cmd != null){
			if(cmd.getDataBean() == null){
				return ;
			}

			// Only code 1 counts as success, and only the GPS-upload event code leads to a
			// broadcast.
			BaseResponseCmd res = (BaseResponseCmd)cmd.getDataBean();	
            if (res.getCode()==1){  
		        if(cmd.getEventCode().equals("driver_person_shoot_gps_to_server")){
		        	
		        	ResponseGpsCmd = (ResponseUploadGpsCmd)cmd.getDataBean();
		        
		        if(ResponseGpsCmd != null && ResponseGpsCmd.getGpsInfo() != null){
		        	
		        	String mileage          = ResponseGpsCmd.getGpsInfo().getMileage();
		        	String mileageCost      = ResponseGpsCmd.getGpsInfo().getMileageCost();
		        	String ordertime        = ResponseGpsCmd.getGpsInfo().getOrdertime();
		        	String timeCost         = ResponseGpsCmd.getGpsInfo().getTimeCost();
		        	
	        		// The intent is created once and reused, and each broadcast overwrites all
	        		// four extras.
	        		if (updateDriverRun == null){
	        			updateDriverRun = new Intent();
	        		}
					updateDriverRun.setAction("xzyd.update.driverRun");
					
					updateDriverRun.putExtra("revmileage",      mileage);
					updateDriverRun.putExtra("revmileageCost",  mileageCost);
					updateDriverRun.putExtra("revordertime",    ordertime);
					updateDriverRun.putExtra("revtimeCost",     timeCost);
					
					sendBroadcast(updateDriverRun);					
		        }				
		        }

		}
		    }
		
	}

	@Override
	public void onCommandSendTimeOut(CommandData cmd) {
		
	}

	@Override
	public void onNetWorkNotAvailable() {
		
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		if(gps_data_timer_task != null ){
			gps_data_timer_task.cancel();
		}
		if(gps_data_timer != null ){
			gps_data_timer.cancel();
		}
		if(mAMapLocation != null ){
			mAMapLocation.destroy();
		}
	}
	
	private TimerTask gps_data_timer_task = new TimerTask() {
		@Override
		public void run() {
	        
            // The position is sent as "lat,lng" text, so 31.2 and 121.5 give "31.2,121.5".
            RequestGpsCmd.setDriverGps(String.valueOf(AMapLocation.geoLat)+","+String.valueOf(AMapLocation.geoLng));
	        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
	        RequestGpsCmd.setLpn(sp.getString("driver_lpn", ""));
	        RequestGpsCmd.setOrderNo(sp.getString("driver_order_no", ""));
	        RequestGpsCmd.setUserid(sp.getString("userid", ""));
			
            // The same CommandData and request objects are reused on every tick, so each upload
            // carries the values set just above.
            data.setDataBean(RequestGpsCmd);                
            DriverGpsProcess.processOutputCommand(data);
		}
	};

}
