/*
 * Parses driver boarding-confirmation replies into ResponseDriverConfirmAboardCmd, stores the bean
 * in the CommandData and hands it to onCmdResponse; outgoing commands go straight to sendCommand.
 */
package cn.cydevo.process.driver;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.driver.ResponseDriverConfirmAboardCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

public class DriverConfirmAboardProcess extends BaseProcess {

    /**
     * Single shared instance, built at class load.
     */
    private static DriverConfirmAboardProcess instance=new DriverConfirmAboardProcess();

    public static synchronized DriverConfirmAboardProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData data) {
        if (data.getCommandLine() == null || data.getCommandLine().trim().equals("")) {
            return;
        }
        // On a parse failure the trace is printed and mResponseCmd keeps whatever value it held
        // before this call.
        try {
            mResponseCmd=GsonUtils.getSingleBean(data.getCommandLine(), ResponseDriverConfirmAboardCmd.class);
        } catch (Exception e) {
            e.printStackTrace();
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
