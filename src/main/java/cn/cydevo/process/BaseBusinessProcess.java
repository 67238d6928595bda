/*
 * Base for processes whose replies need only the common response fields. Any non-blank reply is
 * parsed as a BaseResponseCmd; if that succeeds, it is attached to the command and delivered to
 * the listeners. Subclasses supply onCommandResultOK and onCommandResultException, and
 * processOutputCommand sends nothing here.
 */
package cn.cydevo.process;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.BaseResponseCmd;
import cn.cydevo.utils.GsonUtils;

public abstract class BaseBusinessProcess extends BaseProcess {
	protected abstract void onCommandResultOK();

	protected abstract void onCommandResultException();

	@Override
	public void processInputCommand(CommandData cmd) {
		if (cmd.getCommandLine() != null && !cmd.getCommandLine().trim().equals("")) {
			try {
				mResponseCmd = GsonUtils.getSingleBean(cmd.getCommandLine(), BaseResponseCmd.class);
			} catch (Exception e) {
				e.printStackTrace();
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
		
	}

	@Override
	public void onAppDestroy() {

	}

}
