/*
 * Fetches the details of one car order and caches them on the application. Callers set the order
 * number and type with setOrderData before processOutputCommand, which adds the equipment ID and
 * sends the shared data command. The reply is parsed and stored in curDetailCarOrderData on code
 * 1, or the cache is cleared otherwise, and then the reply is delivered.
 */
package cn.cydevo.process;

import cn.cydevo.app.MyApplication;
import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.ResponseCarOrderDetailsCmd;
import cn.cydevo.bean.out.RequestCarOrderDetailCmd;
import cn.cydevo.utils.GsonUtils;

public class GetCarOrderDetailsProcess extends BaseProcess{
	private static GetCarOrderDetailsProcess instance = new GetCarOrderDetailsProcess() ;
	public static synchronized GetCarOrderDetailsProcess getInstance(){
		return instance ;
	}
	private RequestCarOrderDetailCmd requestCarOrderDetailCmd = new RequestCarOrderDetailCmd() ;
	@Override
	public void processInputCommand(CommandData cmd) {
		if(cmd.getCommandLine() == null || cmd.getCommandLine().trim().equals("")){
			return ;
		}
		
		// A reply with no "[" anywhere is passed to parserExceptionJSON rather than parsed as
		// order details.
		if(cmd.getCommandLine().contains("[")){
			try {
				mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseCarOrderDetailsCmd.class) ;
			} catch (Exception e) {
				e.printStackTrace();
				mResponseCmd = null;
			}
		}else{
			parserExceptionJSON(cmd);
		}
		if(mResponseCmd != null){
			if(mResponseCmd.getCode() == 1){
				ResponseCarOrderDetailsCmd responseCarOrderDetailsCmd = (ResponseCarOrderDetailsCmd) mResponseCmd ;
				application.curDetailCarOrderData = responseCarOrderDetailsCmd.getMsg() ;
			}else{
				// Cleared on any non-1 code, so curDetailCarOrderData never keeps an earlier
				// order's details after a failed reply.
				application.curDetailCarOrderData = null ;
			}
			
			cmd.setDataBean(mResponseCmd);
			onCmdResponse(cmd);
		}
	}

	@Override
	public void onAppDestroy() {

	}
	/**
	 * Values persist in the reused request, so skipping this call resends the previous order
	 * number and type.
	 */
	public void setOrderData(String orderNo,String orderType){
		requestCarOrderDetailCmd.setOrderNo(orderNo);
		requestCarOrderDetailCmd.setOrderType(orderType);
	}
	@Override
	public void processOutputCommand(CommandData cmd) {
		synzLoginInfo();
		requestCarOrderDetailCmd.setEquipmentId(MyApplication.personEquipmentID);
		data.setDataBean(requestCarOrderDetailCmd);
		sendCommand(data);
	}
}
