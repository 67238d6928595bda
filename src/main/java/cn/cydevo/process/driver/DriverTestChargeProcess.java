/*
 * Parses driver test-charge replies into ResponseDriverTestConfirmCmd and passes them to
 * onCmdResponse; outgoing commands are sent as given.
 */
package cn.cydevo.process.driver;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.driver.ResponseDriverTestConfirmCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

public class DriverTestChargeProcess extends BaseProcess {

    private static DriverTestChargeProcess instance=new DriverTestChargeProcess();

    public static synchronized DriverTestChargeProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData data) {
        // Blank or null lines return at once, so no callback fires.
        if (data.getCommandLine() == null || data.getCommandLine().trim().equals("")) {
            return;
        }
        // On failure mResponseCmd is reset to null, which keeps the check below from dispatching
        // an earlier reply.
        try {
            mResponseCmd=GsonUtils.getSingleBean(data.getCommandLine(), ResponseDriverTestConfirmCmd.class);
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
