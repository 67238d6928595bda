/*
 * Receives order-cancellation pushes for the driver, parses them into ResponseDriverCancelOrderCmd
 * and forwards the bean through onCmdResponse; processOutputCommand sends commands unchanged.
 */
package cn.cydevo.process.driver;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.driver.ResponseDriverCancelOrderCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

public class DriverPushCancelOrderProcess extends BaseProcess {

    private static DriverPushCancelOrderProcess instance=new DriverPushCancelOrderProcess();

    public static synchronized DriverPushCancelOrderProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData data) {
        // Empty or whitespace-only pushes are dropped without dispatch.
        if (data.getCommandLine() == null || data.getCommandLine().trim().equals("")) {
            return;
        }
        // A failed parse sets mResponseCmd to null, so the following check dispatches nothing
        // instead of an older reply.
        try {
            mResponseCmd=GsonUtils.getSingleBean(data.getCommandLine(), ResponseDriverCancelOrderCmd.class);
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
