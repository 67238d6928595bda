/*
 * Requests the coupons list and delivers the parsed reply. The request carries only the shared
 * equipment ID. The caller's command is ignored, and the inherited data command is sent after
 * synzLoginInfo.
 */
package cn.cydevo.process;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.enterprise.ResponseCouponsListCmd;
import cn.cydevo.bean.out.RequestCouponsListCmd;
import cn.cydevo.utils.GsonUtils;

public class GetCouponsListProcess extends BaseProcess{
	private static GetCouponsListProcess instance = new GetCouponsListProcess() ;
	public static synchronized GetCouponsListProcess getInstance(){
		return instance ;
	}
	private RequestCouponsListCmd getCouponsListcmd = new RequestCouponsListCmd() ;
	@Override
	public void processInputCommand(CommandData cmd) {
		if(cmd.getCommandLine() == null || cmd.getCommandLine().trim().equals("")){
			return ;
		}
		
		// Only a line containing "[" is parsed into ResponseCouponsListCmd; anything else goes to
		// parserExceptionJSON, and a Gson failure nulls mResponseCmd so nothing is delivered.
		if(cmd.getCommandLine().contains("[")){
			try {
				mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseCouponsListCmd.class) ;
			} catch (Exception e) {
				e.printStackTrace();
				mResponseCmd = null;
			}
		}else{
			parserExceptionJSON(cmd);
		}
		if(mResponseCmd != null){
			cmd.setDataBean(mResponseCmd);
			onCmdResponse(cmd);
		}
	}

	@Override
	public void onAppDestroy() {

	}

	@Override
	public void processOutputCommand(CommandData cmd) {
		synzLoginInfo();
		getCouponsListcmd.setEquipmentId(MyApplication.personEquipmentID);
		data.setDataBean(getCouponsListcmd);
		sendCommand(data);
	}
}
