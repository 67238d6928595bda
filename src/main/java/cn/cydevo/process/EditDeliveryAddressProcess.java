/*
 * Parses the edit-delivery-address reply into ResponseEditDeliveryAdressCmd and delivers it with
 * onCmdResponse; outgoing commands are passed to sendCommand unchanged.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.goods.ResponseEditDeliveryAdressCmd;
import cn.cydevo.utils.GsonUtils;

public class EditDeliveryAddressProcess extends BaseProcess{
	private static EditDeliveryAddressProcess instance = new EditDeliveryAddressProcess() ;
	public static synchronized EditDeliveryAddressProcess getInstance(){
		return instance ;
	}
	@Override
	public void processInputCommand(CommandData cmd) {
		if(cmd.getCommandLine() == null || cmd.getCommandLine().trim().equals("")){
			return ;
		}
		
		if(cmd.getCommandLine().contains("")){
			try {
				mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseEditDeliveryAdressCmd.class) ;
			} catch (Exception e) {
				e.printStackTrace();
				mResponseCmd = null;
			}
		}else{
			parserExceptionJSON(cmd);
		}
		// Delivered regardless of the reply code; a null or blank line returns earlier, and a
		// parse error nulls mResponseCmd so nothing is delivered.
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
