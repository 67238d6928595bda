/*
 * Turns incoming JSON command lines into pay-goods-order response beans and passes them to the
 * inherited response handler; outgoing commands go straight to sendCommand.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.goods.ResponsePayGoodsOrderCmd;
import cn.cydevo.utils.GsonUtils;

public class PayMoneyGoodsProcess extends BaseProcess {

	private static PayMoneyGoodsProcess instance;
	
	static {
		// Created once when the class loads, so getInstance returns the same object on every call.
		instance = new PayMoneyGoodsProcess();
	}
	
	public static synchronized PayMoneyGoodsProcess getInstance() {
		return instance;
	}
	
	@Override
	public void processInputCommand(CommandData inCmd) {
		// Null or whitespace-only lines are dropped without any callback.
		if(inCmd.getCommandLine() == null || inCmd.getCommandLine().trim().equals("")) {
			return;
		}
		try {
			this.mResponseCmd = GsonUtils.getSingleBean(inCmd.getCommandLine(), ResponsePayGoodsOrderCmd.class);
		} catch(Exception e) {
			e.printStackTrace();
			// Cleared on a parse failure so a response parsed on an earlier call is not dispatched
			// again.
			this.mResponseCmd = null;
		}
		if(this.mResponseCmd != null) {
			inCmd.setDataBean(this.mResponseCmd);
			onCmdResponse(inCmd);
		}
	}

	@Override
	public void processOutputCommand(CommandData cmd) {
		sendCommand(cmd);
	}

	@Override
	public void onAppDestroy() {
		
	}
	
}
