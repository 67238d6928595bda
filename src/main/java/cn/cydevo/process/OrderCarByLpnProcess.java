/*
 * Books the current car by its plate number and then watches the booking. processOutputCommand
 * checks the balance and role, fills the shared request object with equipment id, GPS, location,
 * park id and plate, and sends it. processInputCommand parses a reply that contains "orderNo",
 * saves the order number on the car info, marks the user "ordered" and starts a timer. When that
 * timer completes and the user is still "ordered", GetPersonInfoProcess is asked to refresh.
 */
package cn.cydevo.process;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CarInfo;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseOrderECarCmd;
import cn.cydevo.bean.out.RequestOrderECarByLpnCmd;
import cn.cydevo.configure.UserRole;
import cn.cydevo.utils.GsonUtils;
import cn.cydevo.utils.MLog;
import cn.cydevo.utils.timer.Timer;
import cn.cydevo.utils.timer.TimerListener;

public class OrderCarByLpnProcess extends BaseProcess {

	private GetPersonInfoProcess getPersonInfoProcess = GetPersonInfoProcess
			.getInstance();
	private static OrderCarByLpnProcess instance = new OrderCarByLpnProcess();

	private RequestOrderECarByLpnCmd orderECarByLpnCmd = new RequestOrderECarByLpnCmd();
	private Timer timer;

	public static synchronized OrderCarByLpnProcess getInstance() {
		return instance;
	}

	
	@Override
	public void processInputCommand(CommandData cmd) {
		// Null or blank replies are ignored.
		if (cmd.getCommandLine() != null && !cmd.getCommandLine().trim().equals("")) {
			// Only a reply naming "orderNo" is parsed as an order response; any other reply goes
			// to parserExceptionJSON.
			if(cmd.getCommandLine().contains("orderNo")){
			try {
				mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(),ResponseOrderECarCmd.class);
			} catch (Exception e) {
				e.printStackTrace();
				mResponseCmd = null;
			}
			}else{
				parserExceptionJSON(cmd);
			}

			if (mResponseCmd != null) {
				cmd.setDataBean(mResponseCmd);
				// Only an order response updates the stored car and user; any other non-null
				// response is still passed to onCmdResponse.
				if (mResponseCmd instanceof ResponseOrderECarCmd) {
					String orderNo = ((ResponseOrderECarCmd) mResponseCmd)
							.getMsg().getOrderNo();
					CarInfo info = application.getCarInfo();
					if (info != null && orderNo != null
							&& !orderNo.trim().equals("")) {
						info.setOrderNo(orderNo);
						application.saveCarInfo(info);
						MLog.d("车辆信息保存成功");
						application.getUserInfo().setStatus("ordered");
						application.saveUserInfo(application.getUserInfo());
					}
					// The timer starts whenever the status is "ordered", including a status left
					// over from an earlier booking.
					if (application.getUserInfo().getStatus()
							.equals("ordered")) {
						startTimer();
					}
				}
				
				onCmdResponse(cmd);
			}
		}
	}
	
	private void startTimer(){
		mainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if (timer == null) {
					// Created and restarted on the main thread; the first creation passes 60060
					// and later resets pass 60000, each with 20.
					timer = new Timer(timerListener, 60060,20);
				} else {
					timer.reset(60000,20);
				}
				
				timer.start();
			}
		});
	}
	
	@Override
	public void onAppDestroy() {
	}
	

	@Override
	public void processOutputCommand(CommandData cmd) {
		//余额判断
		String money = application.getUserInfo().getUserMoney();
		// A missing or blank balance stops the order. For example, "149999.5" is below 150000, so
		// the order is sent only if the role allows booking without money; a non-numeric value
		// throws NumberFormatException.
		if(money!=null&&!money.trim().equals("")){
			float userMoney = Float.parseFloat(money.trim());
			if(userMoney<150000.0F&&!UserRole.canOrderCarWithoutMoney(application.getUserInfo().getRole())){
				return;
			}
		}else{
			return;
		}
		orderECarByLpnCmd.setEquipmentId(MyApplication.personEquipmentID);
		orderECarByLpnCmd.setGps(application.gps);
		orderECarByLpnCmd.setStartLocation(application.curLocationSite);
		orderECarByLpnCmd.setParkid(application.getParkInfo().getParkid());
		orderECarByLpnCmd.setLpn(application.getCarInfo().getLpn());

		data.setDataBean(orderECarByLpnCmd);
		sendCommand(data);
	}
	
	/**
	 * These values are stored on the reused request object, so they apply to the next
	 * processOutputCommand; the flag is sent as the text "true" or "false".
	 */
	public void isOrderedForEnterprice(
			boolean isEnterpriseOrder,String usertips) {
		orderECarByLpnCmd.setIsEnterpriseOrder(""+isEnterpriseOrder);
		orderECarByLpnCmd.setUserCarType(usertips);
	}

	private TimerListener timerListener = new TimerListener() {

		@Override
		public void onTimer(Timer timer) {
			
		}

		@Override
		public void onTimerComplete(Timer timer) {
			// onTimer is empty, so only completion acts; the refresh is requested with a null
			// command.
			timer.stop();
			if (application.getUserInfo().getStatus()
					.equals("ordered")) {
				getPersonInfoProcess.processOutputCommand(null);
			}
		}
	};
}
