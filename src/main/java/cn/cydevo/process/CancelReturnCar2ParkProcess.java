/*
 * Sends a request to cancel returning the car to a park and applies the reply. The request is
 * built from the application's current car info and the shared equipment ID, not from the caller's
 * command. A reply with code 1 sets the saved user status back to "useCar" before the reply is
 * delivered.
 */
package cn.cydevo.process;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseCancleReturnCarInParkCmd;
import cn.cydevo.bean.out.ResquestCancleReturnCarInParkCmd;
import cn.cydevo.utils.GsonUtils;

public class CancelReturnCar2ParkProcess extends BaseProcess{
	private static CancelReturnCar2ParkProcess instance = new CancelReturnCar2ParkProcess() ;
	public static synchronized CancelReturnCar2ParkProcess getInstance(){
		return instance ;
	}
	/**
	 * One request object is reused for every send, so each call overwrites the previous equipment
	 * ID, plate and order number.
	 */
	private ResquestCancleReturnCarInParkCmd mResquestCancleReturnCarInParkCmd = new ResquestCancleReturnCarInParkCmd() ;
	@Override
	public void processInputCommand(CommandData cmd) {
		if(cmd.getCommandLine() == null || cmd.getCommandLine().trim().equals("")){
			return ;
		}
		
		try {
			mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseCancleReturnCarInParkCmd.class) ;
		} catch (Exception e) {
			e.printStackTrace();
			mResponseCmd = null;
		}
		if(mResponseCmd != null){
			if (mResponseCmd.getCode()==1) {
				application.getUserInfo().setStatus("useCar");
				application.saveUserInfo(application.getUserInfo());
			}
			
			cmd.setDataBean(mResponseCmd);
			onCmdResponse(cmd);
		}
	}

	@Override
	public void onAppDestroy() {

	}

	@Override
	public void processOutputCommand(CommandData cmd) {
		// The passed cmd is ignored and the inherited data command is sent instead; getCarInfo()
		// must be non-null by this point.
		synzLoginInfo();
		mResquestCancleReturnCarInParkCmd.setEquipmentId(MyApplication.personEquipmentID);
		mResquestCancleReturnCarInParkCmd.setLpn(application.getCarInfo().getLpn());
		mResquestCancleReturnCarInParkCmd.setOrderNo(application.getCarInfo().getOrderNo());
		data.setDataBean(mResquestCancleReturnCarInParkCmd);
		sendCommand(data);
	}

}
