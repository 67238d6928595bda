/*
 * Parses the delete-delivery-address reply into ResponseDeleteDeliveryAdressCmd and delivers it
 * through onCmdResponse; outgoing delete commands pass straight to sendCommand.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.goods.ResponseDeleteDeliveryAdressCmd;
import cn.cydevo.utils.GsonUtils;

public class DeleteDeliveryAddressProcess extends BaseProcess{
	private static DeleteDeliveryAddressProcess instance = new DeleteDeliveryAddressProcess() ;
	public static synchronized DeleteDeliveryAddressProcess getInstance(){
		return instance ;
	}
	@Override
	public void processInputCommand(CommandData cmd) {
		if(cmd.getCommandLine() == null || cmd.getCommandLine().trim().equals("")){
			return ;
		}
	
		try {
			mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseDeleteDeliveryAdressCmd.class) ;
		} catch (Exception e) {
			e.printStackTrace();
			mResponseCmd = null;
		}
		// Any parsed reply is delivered whatever its code; a null or blank line, or a parse error,
		// delivers nothing.
		if(mResponseCmd != null){
			cmd.setDataBean(mResponseCmd);
			if(mResponseCmd.getCode() == 1){
				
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
