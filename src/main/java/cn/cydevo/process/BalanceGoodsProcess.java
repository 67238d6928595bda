/*
 * Singleton that forwards balance-goods commands unchanged and parses their replies. A reply
 * containing the text orderNo is read as a ResponseBalanceGoodsCmd, and any other reply as an
 * exception reply. A non-null result is attached to the command and passed to the listeners.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.goods.ResponseBalanceGoodsCmd;
import cn.cydevo.utils.GsonUtils;

public class BalanceGoodsProcess extends BaseProcess {
	
	private static BalanceGoodsProcess instance = new BalanceGoodsProcess();
	
	public static synchronized BalanceGoodsProcess getInstance() {
		return instance;
	}

	@Override
	public void processInputCommand(CommandData cmd) {
		if (cmd.getCommandLine() != null && !cmd.getCommandLine().trim().equals("")) {
			try {
				if(cmd.getCommandLine().contains("orderNo")){
					mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(),
							ResponseBalanceGoodsCmd.class);
				}else{
					parserExceptionJSON(cmd);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A parse failure clears the response, so no listener is called for this reply.
				mResponseCmd = null;
			}
			if (mResponseCmd != null) {
				cmd.setDataBean(mResponseCmd);
				onCmdResponse(cmd);
			}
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
