/*
 * Receives order-paid pushes, parses them into ResponseOrderPayCmd and forwards the bean through
 * onCmdResponse; outgoing commands are sent as given.
 */
package cn.cydevo.process.driver;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.driver.ResponseOrderPayCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

public class PushDriverOrderPaidProcess extends BaseProcess{

    /**
     * Eager singleton created at class load.
     */
    private static PushDriverOrderPaidProcess instance = new PushDriverOrderPaidProcess();

    public static synchronized PushDriverOrderPaidProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData data) {
        // Empty pushes are ignored.
        if (data.getCommandLine() == null || data.getCommandLine().trim().equals("")) {
            return;
        }
        // A failed parse nulls mResponseCmd, so the check below dispatches nothing rather than a
        // previous push.
        try {
            mResponseCmd=GsonUtils.getSingleBean(data.getCommandLine(), ResponseOrderPayCmd.class);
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
