/*
 * Asks the server to check the car's park point and handles the answer. The request combines the
 * shared equipment ID, the plate and order number from the car info, and the park ID and type from
 * the park info, so both must be set before sending. A reply with code 1 sets the user status to
 * "return" and saves it before delivery.
 */
package cn.cydevo.process;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseCheckParkPointCmd;
import cn.cydevo.bean.out.RequestCheckParkPointCmd;
import cn.cydevo.utils.GsonUtils;

public class CheckParkPointProcess extends BaseProcess{
	private static CheckParkPointProcess instance = new CheckParkPointProcess() ;
	public static synchronized CheckParkPointProcess getInstance(){
		return instance ;
	}
	/**
	 * Package-visible and reused across sends; every field is overwritten on each call.
	 */
	RequestCheckParkPointCmd mRequestCheckParkPointCmd = new RequestCheckParkPointCmd() ;
	@Override
	public void processInputCommand(CommandData cmd) {
		if(cmd.getCommandLine() == null || cmd.getCommandLine().trim().equals("")){
			return ;
		}
	
		try {			
			mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseCheckParkPointCmd.class) ;
			
		} catch (Exception e) {
			e.printStackTrace();
			mResponseCmd = null;
		}
		if(mResponseCmd != null){
			if(mResponseCmd.getCode() == 1){	
				application.getUserInfo().setStatus("return");
				application.saveUserInfo(application.getUserInfo());
			}
			// Replies with any other code are still delivered but leave the saved status
			// untouched.
			cmd.setDataBean(mResponseCmd);
			onCmdResponse(cmd);
		}
	}

	@Override
	public void onAppDestroy() {
		
	}

	@Override
	public void processOutputCommand(CommandData cmd) {
		mRequestCheckParkPointCmd.setEquipmentId(MyApplication.personEquipmentID);
		mRequestCheckParkPointCmd.setLpn(application.getCarInfo().getLpn());
		mRequestCheckParkPointCmd.setParkid(application.getParkInfo().getParkid());
		mRequestCheckParkPointCmd.setOrderNo(application.getCarInfo().getOrderNo());
		mRequestCheckParkPointCmd.setParkType(application.getParkInfo().getParkType());
		data.setDataBean(mRequestCheckParkPointCmd);
		sendCommand(data);
	}

}
