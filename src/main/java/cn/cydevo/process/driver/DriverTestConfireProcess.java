/*
 * Parses driver test-confirmation replies into ResponseDriverTestConfirmCmd and hands them to
 * onCmdResponse; outgoing commands are passed to sendCommand.
 */
package cn.cydevo.process.driver;

import cn.cydevo.bean.data.CommandData;
import cn.cydevo.bean.in.driver.ResponseDriverTestConfirmCmd;
import cn.cydevo.process.BaseProcess;
import cn.cydevo.utils.GsonUtils;

public class DriverTestConfireProcess extends BaseProcess {

    private static DriverTestConfireProcess instance=new DriverTestConfireProcess();

    public static synchronized DriverTestConfireProcess getInstance() {
        return instance;
    }

    @Override
    public void processInputCommand(CommandData data) {
        // A null or blank line skips parsing but does not return, so the check below still runs
        // against whatever mResponseCmd already holds.
        if (data.getCommandLine() == null || data.getCommandLine().trim().equals("")) {

        } else {
            try {
                mResponseCmd=GsonUtils.getSingleBean(data.getCommandLine(), ResponseDriverTestConfirmCmd.class);
            } catch (Exception e) {
                e.printStackTrace();
                parserExceptionJSON(data);
            }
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
