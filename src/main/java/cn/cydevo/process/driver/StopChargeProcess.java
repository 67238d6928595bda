/*
 * Parses stop-charge replies into ResponseStopChargeCmd, stores the bean on the CommandData and
 * calls onCmdResponse; outgoing stop-charge commands go to sendCommand unchanged.
 */
package cn.cydevo.process.driver;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.driver.ResponseStopChargeCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

public class StopChargeProcess extends BaseProcess {

    private static StopChargeProcess instance = new StopChargeProcess();

    public static synchronized StopChargeProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData data) {
        // Null or blank replies stop here with no callback.
        if (data.getCommandLine() == null || data.getCommandLine().trim().equals("")) {
            return;
        }
        // Any parse exception sets mResponseCmd to null, so only a freshly parsed reply reaches
        // onCmdResponse.
        try {
            mResponseCmd = GsonUtils.getSingleBean(data.getCommandLine(), ResponseStopChargeCmd.class);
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
