/*
 * Processes the fast-register reply and syncs local session state with it, then delivers the
 * parsed reply; outgoing commands are sent unchanged.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseFastRegisterCmd;
import cn.cydevo.configure.UserState;
import cn.cydevo.utils.GsonUtils;

public class FastRegisterProcess extends BaseProcess{
	private static FastRegisterProcess instance = new FastRegisterProcess() ;
	public static synchronized FastRegisterProcess getInstance(){
		return instance ;
	}


	@Override
	public void processInputCommand(CommandData cmd) {
		if(cmd.getCommandLine() == null || cmd.getCommandLine().trim().equals("")){
			return ;
		}
		
		// Only a line containing "sex" is parsed as a registration reply; any other line goes to
		// parserExceptionJSON.
		if(cmd.getCommandLine().trim().contains("sex")){
			try {
				mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseFastRegisterCmd.class) ;
			} catch (Exception e) {
				e.printStackTrace();
				mResponseCmd = null;
			}
		}else{
			parserExceptionJSON(cmd);
		}
		
		if(mResponseCmd != null){
			cmd.setDataBean(mResponseCmd);
			// Code 1 with user info saves that user, and unless UserState.isNeetRevival accepts
			// the saved status, car and park info are cleared and Bluetooth is closed. Code 0 logs
			// out. Other codes change nothing locally, and every parsed reply is still delivered.
			if(mResponseCmd.getCode() == 1){
				if(((ResponseFastRegisterCmd)mResponseCmd).getMsg().getUserInfo() != null){
					application.saveUserInfo(((ResponseFastRegisterCmd)mResponseCmd).getMsg().getUserInfo());	
					if(!UserState.isNeetRevival(application.getUserInfo().getStatus())){
						application.clearCarInfo();
						application.clearParkInfo();
						application.closeBlueTooth();
					}
				}
			}else if (mResponseCmd.getCode()==0){
				application.logoOut();
			}
			onCmdResponse(cmd);
		}

	}

	@Override
	public void onAppDestroy() {

	}

	@Override
	public void processOutputCommand(CommandData cmd) {
		sendCommand(cmd);
	}
}
