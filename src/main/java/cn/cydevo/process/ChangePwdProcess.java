/*
 * Parses the change-password reply into ResponseChangePwdCmd and hands it to onCmdResponse;
 * outgoing commands go out unchanged through sendCommand.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseChangePwdCmd;
import cn.cydevo.utils.GsonUtils;

public class ChangePwdProcess extends BaseProcess{
	private static ChangePwdProcess instance = new ChangePwdProcess() ;
	public static synchronized ChangePwdProcess getInstance(){
		return instance ;
	}
	@Override
	public void processInputCommand(CommandData cmd) {
		if(cmd.getCommandLine() == null || cmd.getCommandLine().trim().equals("")){
			return ;
		}
		
		// A parse failure is printed and leaves mResponseCmd null, so nothing is delivered for
		// that reply; a null or blank line returns earlier with nothing delivered either.
		try {
			if(cmd.getCommandLine().contains("")){
				mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseChangePwdCmd.class) ;
			}else{
				parserExceptionJSON(cmd);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mResponseCmd = null;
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
		sendCommand(cmd);
	}

}
