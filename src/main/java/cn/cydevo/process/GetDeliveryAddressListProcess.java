/*
 * Parses the delivery-address list reply into ResponseDeliveryAddressListCmd and delivers it
 * through onCmdResponse; the request itself is sent exactly as the caller built it.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.goods.ResponseDeliveryAddressListCmd;
import cn.cydevo.utils.GsonUtils;

public class GetDeliveryAddressListProcess extends BaseProcess{
	private static GetDeliveryAddressListProcess instance = new GetDeliveryAddressListProcess() ;
	public static synchronized GetDeliveryAddressListProcess getInstance(){
		return instance ;
	}
	@Override
	public void processInputCommand(CommandData cmd) {
		if(cmd.getCommandLine() == null || cmd.getCommandLine().trim().equals("")){
			return ;
		}
		
		// A line without "[" is handed to parserExceptionJSON instead of being parsed as the list.
		if(cmd.getCommandLine().contains("[")){
			try {
				mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseDeliveryAddressListCmd.class) ;
			} catch (Exception e) {
				e.printStackTrace();
				mResponseCmd = null;
			}
		}else {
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
		sendCommand(cmd);
	}
}
