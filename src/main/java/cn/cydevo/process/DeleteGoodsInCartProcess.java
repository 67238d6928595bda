/*
 * Turns the reply to a remove-from-cart request into ResponseDeleteGoodsInCartCmd and passes it to
 * onCmdResponse; outgoing commands are forwarded as given.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.goods.ResponseDeleteGoodsInCartCmd;
import cn.cydevo.utils.GsonUtils;

public class DeleteGoodsInCartProcess extends BaseProcess{
	private static DeleteGoodsInCartProcess instance = new DeleteGoodsInCartProcess() ;
	public static synchronized DeleteGoodsInCartProcess getInstance(){
		return instance ;
	}
	@Override
	public void processInputCommand(CommandData cmd) {
		if(cmd.getCommandLine() == null || cmd.getCommandLine().trim().equals("")){
			return ;
		}
	
		try {
			// If Gson throws, the stack trace is printed and mResponseCmd is set to null, so the
			// failed reply is not delivered.
			mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseDeleteGoodsInCartCmd.class) ;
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
