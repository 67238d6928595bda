/*
 * Turns driver state-change replies into ResponseDriverChangeStateCmd beans for onCmdResponse and
 * sends outgoing commands as given.
 */
package cn.cydevo.process.driver;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.driver.ResponseDriverChangeStateCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

public class DriverChangeStateProcess extends BaseProcess {

    private static DriverChangeStateProcess instance=new DriverChangeStateProcess();

    public static synchronized DriverChangeStateProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData data) {
        // Null or whitespace-only lines return before parsing, so nothing is dispatched.
        if (data.getCommandLine() == null || data.getCommandLine().trim().equals("")) {
            return;
        }
        // Clearing mResponseCmd on failure matters because it is an inherited field that would
        // otherwise still hold the previous reply.
        try {
            mResponseCmd=GsonUtils.getSingleBean(data.getCommandLine(), ResponseDriverChangeStateCmd.class);
        } catch (Exception e) {
            e.printStackTrace();
            mResponseCmd = null;
        }
        if (mResponseCmd != null) {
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
