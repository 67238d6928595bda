/*
 * Handles returning a car to a parking point in both directions. processOutputCommand fills one
 * reused request object from the application's car, park, user and location state and sends it.
 * processInputCommand parses the billing reply, and a reply with code 1 updates the stored balance
 * and user status, clears car and park info and may open the cost screen. Every parsed reply then
 * goes to onCmdResponse. The request must be built before a code-1 reply arrives, because that
 * reply clears the car and park info the request reads.
 */
package cn.cydevo.process;

import cn.cydevo.activities.ShowCarCostActivity;
import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseReturnCarBillingInfoCmd;
import cn.cydevo.bean.out.RequestReturnCarInParkCmd;
import cn.cydevo.utils.ActivityStackControlUtil;
import cn.cydevo.utils.GsonUtils;
import cn.cydevo.utils.SharedPreferencesUtils;
import cn.cydevo.utils.StringUtils;

/**
 * @ClassName: ReturnCar2ParkPointProcess
 */
public class ReturnCar2ParkPointProcess extends BaseProcess {

	/**
	 * Created eagerly when the class loads, so getInstance only returns it.
	 */
	private static ReturnCar2ParkPointProcess instance = new ReturnCar2ParkPointProcess();

	public static synchronized ReturnCar2ParkPointProcess getInstance() {
		return instance;
	}

	/**
	 * One request object is reused, and each send overwrites the fields set below.
	 */
	private  RequestReturnCarInParkCmd mRequestReturnCarInParkCmd =new RequestReturnCarInParkCmd();

	@Override
	public void processInputCommand(CommandData data) {
		if (data.getCommandLine() == null || data.getCommandLine().trim().equals(""))
			return;
		// Only lines containing orderNo are parsed as billing info; any other line goes to
		// parserExceptionJSON.
		if(data.getCommandLine().contains("orderNo")){
		try {
			mResponseCmd = GsonUtils.getSingleBean(data.getCommandLine(), ResponseReturnCarBillingInfoCmd.class);
		} catch (Exception e) {
			e.printStackTrace();
			mResponseCmd = null;
		}
		}else{
			parserExceptionJSON(data);
		}

		if (mResponseCmd != null) {
			SharedPreferencesUtils.putString(mContext,"OpenDoorTag","");
			
			if (mResponseCmd.getCode() == 1) {
				ResponseReturnCarBillingInfoCmd billingInfo=(ResponseReturnCarBillingInfoCmd)mResponseCmd;
				if(billingInfo!=null){
					application.billingInfo=billingInfo.getMsg();
				}
				// The balance is copied to the user only when it is present and passes
				// StringUtils.isIntOrFloat, so a missing or non-numeric value keeps the old
				// amount.
				if(application.billingInfo.getBalance()!=null && StringUtils.isIntOrFloat(application.billingInfo.getBalance())){
					application.getUserInfo().setUserMoney(application.billingInfo.getBalance());
				}
				application.getUserInfo().setStatus("ready");
				application.saveUserInfo(application.getUserInfo());

				application.clearCarInfo();
				application.clearParkInfo();
				
				// The cost screen opens only for this push event and only while the app is in the
				// foreground, and the reply is dispatched either way.
				if(mResponseCmd.getEventCode().equals("server_push_return_ordered_e_car_to_park")&& MyApplication.isAPPForeground){
					ActivityStackControlUtil.getInstance(application).jumpTo(ShowCarCostActivity.class);
				}
			}
			data.setDataBean(mResponseCmd);
			onCmdResponse(data);
		}
		
	}

	@Override
	public void onAppDestroy() {
	}

	@Override
	public void processOutputCommand(CommandData cmd) {
		synzLoginInfo();
		mRequestReturnCarInParkCmd.setEquipmentId(MyApplication.personEquipmentID);
		mRequestReturnCarInParkCmd.setLpn(application.getCarInfo().getLpn());
		mRequestReturnCarInParkCmd.setGps(application.gps);
		mRequestReturnCarInParkCmd.setEndLocation(application.curLocationSite);
		mRequestReturnCarInParkCmd.setOrderNo(application.getCarInfo().getOrderNo());
		mRequestReturnCarInParkCmd.setParkid(application.getParkInfo().getParkid());
		mRequestReturnCarInParkCmd.setParkType(application.getParkInfo().getParkType());
		mRequestReturnCarInParkCmd.setRole(application.getUserInfo().getRole());
		// the request goes out through the shared command object of BaseProcess
		data.setDataBean(mRequestReturnCarInParkCmd);
		sendCommand(data);
	}

}
