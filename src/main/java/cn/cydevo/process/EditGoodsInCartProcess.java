/*
 * Parses the reply to a cart edit into ResponseEditGoodsInCartCmd and hands it to onCmdResponse;
 * outgoing edit commands are sent as received.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.goods.ResponseEditGoodsInCartCmd;
import cn.cydevo.utils.GsonUtils;

public class EditGoodsInCartProcess extends BaseProcess{
	private static EditGoodsInCartProcess instance = new EditGoodsInCartProcess() ;
	public static synchronized EditGoodsInCartProcess getInstance(){
		return instance ;
	}
	@Override
	public void processInputCommand(CommandData cmd) {
		if(cmd.getCommandLine() == null || cmd.getCommandLine().trim().equals("")){
			return ;
		}
	
		try {
			mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), ResponseEditGoodsInCartCmd.class) ;
		} catch (Exception e) {
			e.printStackTrace();
			mResponseCmd = null;
		}
		// The reply code is not checked here, so listeners receive failures as well as successes
		// and must inspect the code themselves.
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
