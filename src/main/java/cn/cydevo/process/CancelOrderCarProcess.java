/*
 * Handles the reply to a cancel-order request and forwards outgoing cancel commands unchanged. A
 * successful reply resets the local user to a state with no car or park. Any other code asks
 * GetPersonInfoProcess to refetch person data. Either way, the parsed reply is attached to the
 * command and delivered through onCmdResponse.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseCancleOrderCarCmd;
import cn.cydevo.utils.GsonUtils;
import cn.cydevo.utils.MLog;

public class CancelOrderCarProcess extends BaseProcess{
	private static CancelOrderCarProcess instance = new CancelOrderCarProcess() ;
	public static synchronized CancelOrderCarProcess getInstance(){
		return instance ;
	}
	/**
	 * Resolved when the eager singleton is constructed, so GetPersonInfoProcess is obtained as
	 * soon as this class initializes.
	 */
	private GetPersonInfoProcess getPersonInfoProcess = GetPersonInfoProcess.getInstance();
	@Override
	public void processInputCommand(CommandData cmd) {
		if(cmd.getCommandLine() == null || cmd.getCommandLine().trim().equals("")){
			return ;
		}
	
		try {
			mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseCancleOrderCarCmd.class) ;
		} catch (Exception e) {
			e.printStackTrace();
			mResponseCmd = null;
		}
		if(mResponseCmd != null){
			// Code 1 clears car and park and saves status "ready" before onCmdResponse runs, so
			// listeners already see the updated user.
			if(mResponseCmd.getCode() == 1){
				application.clearCarInfo();
				application.clearParkInfo();
				application.getUserInfo().setStatus("ready");
				application.saveUserInfo(application.getUserInfo());
				MLog.d("cancel order ----->person ready");
			}else{
				// Cancel failed: refresh the person info from the server
				getPersonInfoProcess.processOutputCommand(null);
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
		sendCommand(cmd);
	}
}
