/*
 * Parses check-order replies into ResponseCheckOrderCmd and passes them to onCmdResponse; outgoing
 * commands are sent unchanged.
 */
package cn.cydevo.process.driver;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.driver.ResponseCheckOrderCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

public class CheckOrderProcess extends BaseProcess {
	
	/**
	 * Eager singleton shared by every caller of getInstance.
	 */
	private static CheckOrderProcess instance=new CheckOrderProcess();
	
	public static synchronized CheckOrderProcess getInstance() {
		return instance;
	}
	
	@Override
	public void processInputCommand(CommandData data) {
		if (data.getCommandLine() == null || data.getCommandLine().trim().equals(""))
			return;

		// A parse failure resets mResponseCmd to null, so a bad line dispatches nothing rather
		// than an earlier reply.
		try {
			mResponseCmd=GsonUtils.getSingleBean(data.getCommandLine(), ResponseCheckOrderCmd.class);
		} catch (Exception e) {
			e.printStackTrace();
			mResponseCmd = null;
		}
		if (mResponseCmd!= null) {
			data.setDataBean(mResponseCmd);
			onCmdResponse(data);
		}
	}

	@Override
	public void processOutputCommand(CommandData data) {
		sendCommand(data);	
	}
	
	@Override
	public void onAppDestroy() {
		
	}
}
